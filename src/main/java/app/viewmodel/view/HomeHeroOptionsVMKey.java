/*
 * Derives a key by passing HomeHeroOptionsVM's class name string to Checks.key.
 */
package app.viewmodel.view;

import checks.Checks;
import provider.Provider;

public final class HomeHeroOptionsVMKey implements Provider {
  public static String getKey() {
    return Checks.key(HomeHeroOptionsVMClassName.getClassName());
  }
}
