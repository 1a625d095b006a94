/*
 * Returns one fixed string naming a view-model class.
 */
package app.vm.actionsheet;

public final class ActionBottomSheetFragmentVMClassName {
  public static String getClassName() {
    return "com.renvolia.templateapp.viewmodel.fragment.actionbottomsheet.ActionBottomSheetFragmentVM";
  }
}
