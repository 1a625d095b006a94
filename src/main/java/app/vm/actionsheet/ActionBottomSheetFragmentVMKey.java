/*
 * Returns whatever Checks.checkKey yields for this view model's fixed class name.
 */
package app.vm.actionsheet;

import checks.Checks;

import provider.Provider;

public final class ActionBottomSheetFragmentVMKey implements Provider {
  public static String getKey() {
    return Checks.checkKey(ActionBottomSheetFragmentVMClassName.getClassName());
  }
}
