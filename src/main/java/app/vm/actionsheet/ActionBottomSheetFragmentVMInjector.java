/*
 * Assigns strings and style onto an existing ActionBottomSheetFragmentVM. Each method is a plain
 * assignment with no null check, replacing the field's earlier value.
 */
package app.vm.actionsheet;

import com.renvolia.templateapp.core.languages.Languages;
import com.renvolia.templateapp.core.styles.Styles;
import com.renvolia.templateapp.viewmodel.fragment.actionbottomsheet.ActionBottomSheetFragmentVM;

public final class ActionBottomSheetFragmentVMInjector {
  public static void injectStrings(ActionBottomSheetFragmentVM instance, Languages.Language.Strings strings) {
    instance.strings = strings;
  }

  public static void injectStyle(ActionBottomSheetFragmentVM instance, Styles.Style style) {
    instance.style = style;
  }
}
