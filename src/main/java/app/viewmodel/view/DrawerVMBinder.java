/*
 * Static setters that write a Strings object and a style into a DrawerVM's fields, one field per
 * method, callable in any order.
 */
package app.viewmodel.view;

import com.renvolia.templateapp.core.languages.Languages;
import com.renvolia.templateapp.core.styles.Styles;
import com.renvolia.templateapp.viewmodel.view.DrawerVM;

/**
 * Setters for the injected fields of {@link DrawerVM}.
 */
public final class DrawerVMBinder {
  public static void bindStrings(DrawerVM vm, Languages.Language.Strings strings) {
    vm.strings = strings;
  }

  public static void bindStyle(DrawerVM vm, Styles.Style style) {
    vm.style = style;
  }
}
