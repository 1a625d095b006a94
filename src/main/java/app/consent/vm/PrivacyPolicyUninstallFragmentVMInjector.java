/*
 * Fills fields of an existing PrivacyPolicyUninstallFragmentVM: injectEvents stores a ColorCode as
 * primaryColor, injectStrings stores the strings, and injectStyle stores the style. Each method is
 * a plain assignment with no null check, and it overwrites whatever value the field held before.
 */
package app.consent.vm;

import com.renvolia.templateapp.consent.viewmodel.fragment.privacypolicyuninstall.PrivacyPolicyUninstallFragmentVM;
import com.renvolia.templateapp.core.languages.Languages;
import com.renvolia.templateapp.core.styles.Styles;

import app.settings.model.ColorCode;

public final class PrivacyPolicyUninstallFragmentVMInjector {
  public static void injectEvents(PrivacyPolicyUninstallFragmentVM instance,
      ColorCode colorCode) {
    instance.primaryColor = colorCode;
  }

  public static void injectStrings(PrivacyPolicyUninstallFragmentVM instance, Languages.Language.Strings strings) {
    instance.strings = strings;
  }

  public static void injectStyle(PrivacyPolicyUninstallFragmentVM instance, Styles.Style style) {
    instance.style = style;
  }
}
