/*
 * Returns one fixed string naming a view-model class.
 */
package app.consent.vm;

public final class PrivacyPolicyUninstallFragmentVMClassName {
  public static String getClassName() {
    return "com.renvolia.templateapp.consent.viewmodel.fragment.privacypolicyuninstall.PrivacyPolicyUninstallFragmentVM";
  }
}
