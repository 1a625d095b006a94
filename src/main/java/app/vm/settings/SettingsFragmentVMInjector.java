/*
 * Fills fields of an existing SettingsFragmentVM: injectEvents stores the given ColorCode as
 * primaryColor, and the other two methods store strings and style. Each is a plain assignment with
 * no null check.
 */
package app.vm.settings;

import com.renvolia.templateapp.core.languages.Languages;
import com.renvolia.templateapp.core.styles.Styles;
import com.renvolia.templateapp.viewmodel.fragment.settings.SettingsFragmentVM;

import app.settings.model.ColorCode;

public final class SettingsFragmentVMInjector {
  public static void injectEvents(SettingsFragmentVM instance,
      ColorCode primaryColor) {
    instance.primaryColor = primaryColor;
  }

  public static void injectStrings(SettingsFragmentVM instance, Languages.Language.Strings strings) {
    instance.strings = strings;
  }

  public static void injectStyle(SettingsFragmentVM instance, Styles.Style style) {
    instance.style = style;
  }
}
