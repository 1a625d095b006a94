package app.vm.settings;

import checks.Checks;

import factories.InstanceFactory;

public final class SettingsFragmentVMKey implements InstanceFactory {
  public static String getKey() {
    return Checks.checkKey(SettingsFragmentVMClassName.getClassName());
  }
}
