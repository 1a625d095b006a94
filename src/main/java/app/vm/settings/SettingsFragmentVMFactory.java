package app.vm.settings;

import com.renvolia.templateapp.viewmodel.fragment.settings.SettingsFragmentVM;

import factories.InstanceFactory;

public final class SettingsFragmentVMFactory implements InstanceFactory {
  public static SettingsFragmentVM newInstance() {
    return new SettingsFragmentVM();
  }
}
