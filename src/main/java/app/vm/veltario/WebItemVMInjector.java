/*
 * Fills fields of an existing WebItemVM: injectEvents stores the ColorCode as primaryColor, and
 * the other methods store strings and style. Each is a plain assignment that replaces the earlier
 * value.
 */
package app.vm.veltario;

import com.renvolia.templateapp.core.languages.Languages;
import com.renvolia.templateapp.core.styles.Styles;
import com.renvolia.templateapp.viewmodel.adapter.home.veltario.items.web.WebItemVM;

import app.settings.model.ColorCode;

public final class WebItemVMInjector {
  public static void injectEvents(WebItemVM instance,
      ColorCode primaryColor) {
    instance.primaryColor = primaryColor;
  }

  public static void injectStrings(WebItemVM instance, Languages.Language.Strings strings) {
    instance.strings = strings;
  }

  public static void injectStyle(WebItemVM instance, Styles.Style style) {
    instance.style = style;
  }
}
