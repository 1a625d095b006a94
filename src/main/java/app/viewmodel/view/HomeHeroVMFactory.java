package app.viewmodel.view;

import com.renvolia.templateapp.viewmodel.view.HomeHeroVM;

import providers.Provider;

public final class HomeHeroVMFactory implements
    Provider {
  public static HomeHeroVM newInstance() {
    return new HomeHeroVM();
  }
}
