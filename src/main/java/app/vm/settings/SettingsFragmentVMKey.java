/*
 * Returns whatever Checks.checkKey yields for this view model's fixed class name.
 */
package app.vm.settings;

import checks.Checks;

import provider.Provider;

public final class SettingsFragmentVMKey implements Provider {
  public static String getKey() {
    return Checks.checkKey(SettingsFragmentVMClassName.getClassName());
  }
}
