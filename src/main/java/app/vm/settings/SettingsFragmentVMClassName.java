/*
 * Returns one fixed string naming a view-model class.
 */
package app.vm.settings;

public final class SettingsFragmentVMClassName {
  public static String getClassName() {
    return "com.renvolia.templateapp.viewmodel.fragment.settings.SettingsFragmentVM";
  }
}
