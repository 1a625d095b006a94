/*
 * Returns whatever Checks.checkKey yields for the view model's fixed class name, to be used as its
 * key.
 */
package app.consent.vm;

import checks.Checks;

import provider.Provider;

public final class PrivacyPolicyUninstallFragmentVMKey implements Provider {
  public static String getKey() {
    return Checks.checkKey(PrivacyPolicyUninstallFragmentVMClassName.getClassName());
  }
}
