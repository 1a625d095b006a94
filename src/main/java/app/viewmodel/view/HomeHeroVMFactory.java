/*
 * Returns a new HomeHeroVM from its no-argument constructor on each call.
 */
package app.viewmodel.view;

import com.renvolia.templateapp.viewmodel.view.HomeHeroVM;

import provider.Provider;

public final class HomeHeroVMFactory implements
    Provider {
  public static HomeHeroVM newInstance() {
    return new HomeHeroVM();
  }
}
