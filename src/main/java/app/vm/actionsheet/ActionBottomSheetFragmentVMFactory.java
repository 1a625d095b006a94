package app.vm.actionsheet;

import com.renvolia.templateapp.viewmodel.fragment.actionbottomsheet.ActionBottomSheetFragmentVM;

import factories.InstanceFactory;

public final class ActionBottomSheetFragmentVMFactory implements InstanceFactory {
  public static ActionBottomSheetFragmentVM newInstance() {
    return new ActionBottomSheetFragmentVM();
  }
}
