/*
 * Returns a new HomeHeroOptionsVM from its no-argument constructor on every call, never a shared
 * one.
 */
package app.viewmodel.view;

import com.renvolia.templateapp.viewmodel.view.HomeHeroOptionsVM;

import provider.Provider;

public final class HomeHeroOptionsVMFactory implements
    Provider {
  public static HomeHeroOptionsVM newInstance() {
    return new HomeHeroOptionsVM();
  }
}
