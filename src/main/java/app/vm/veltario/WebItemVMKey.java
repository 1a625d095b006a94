/*
 * Returns whatever Checks.checkKey yields for this view model's fixed class name.
 */
package app.vm.veltario;

import checks.Checks;

import provider.Provider;

public final class WebItemVMKey implements Provider {
  public static String getKey() {
    return Checks.checkKey(WebItemVMClassName.getClassName());
  }
}
