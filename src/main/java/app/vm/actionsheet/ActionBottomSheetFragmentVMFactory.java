/*
 * Each call builds a new ActionBottomSheetFragmentVM with its no-argument constructor.
 */
package app.vm.actionsheet;

import com.renvolia.templateapp.viewmodel.fragment.actionbottomsheet.ActionBottomSheetFragmentVM;

import provider.Provider;

public final class ActionBottomSheetFragmentVMFactory implements Provider {
  public static ActionBottomSheetFragmentVM newInstance() {
    return new ActionBottomSheetFragmentVM();
  }
}
