package app.consent.vm;

import checks.Checks;

import factories.InstanceFactory;

public final class PrivacyPolicyUninstallFragmentVMKey implements InstanceFactory {
  public static String getKey() {
    return Checks.checkKey(PrivacyPolicyUninstallFragmentVMClassName.getClassName());
  }
}
