/*
 * Each call builds a new SettingsFragmentVM with its no-argument constructor.
 */
package app.vm.settings;

import com.renvolia.templateapp.viewmodel.fragment.settings.SettingsFragmentVM;

import provider.Provider;

public final class SettingsFragmentVMFactory implements Provider {
  public static SettingsFragmentVM newInstance() {
    return new SettingsFragmentVM();
  }
}
