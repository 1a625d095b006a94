/*
 * Each call builds a new PrivacyPolicyUninstallFragmentVM through its no-argument constructor, so
 * callers never share an instance.
 */
package app.consent.vm;

import com.renvolia.templateapp.consent.viewmodel.fragment.privacypolicyuninstall.PrivacyPolicyUninstallFragmentVM;

import provider.Provider;

public final class PrivacyPolicyUninstallFragmentVMFactory implements Provider {
  public static PrivacyPolicyUninstallFragmentVM newInstance() {
    return new PrivacyPolicyUninstallFragmentVM();
  }
}
