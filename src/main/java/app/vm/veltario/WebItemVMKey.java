package app.vm.veltario;

import checks.Checks;

import factories.InstanceFactory;

public final class WebItemVMKey implements InstanceFactory {
  public static String getKey() {
    return Checks.checkKey(WebItemVMClassName.getClassName());
  }
}
