package app.vm.actionsheet;

import checks.Checks;

import factories.InstanceFactory;

public final class ActionBottomSheetFragmentVMKey implements InstanceFactory {
  public static String getKey() {
    return Checks.checkKey(ActionBottomSheetFragmentVMClassName.getClassName());
  }
}
