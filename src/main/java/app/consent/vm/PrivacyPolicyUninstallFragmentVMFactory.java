package app.consent.vm;

import com.renvolia.templateapp.consent.viewmodel.fragment.privacypolicyuninstall.PrivacyPolicyUninstallFragmentVM;

import factories.InstanceFactory;

public final class PrivacyPolicyUninstallFragmentVMFactory implements InstanceFactory {
  public static PrivacyPolicyUninstallFragmentVM newInstance() {
    return new PrivacyPolicyUninstallFragmentVM();
  }
}
