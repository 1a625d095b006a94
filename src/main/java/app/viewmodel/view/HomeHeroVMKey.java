/*
 * Derives a key by passing HomeHeroVM's class name to Checks.key.
 */
package app.viewmodel.view;

import checks.Checks;
import provider.Provider;

public final class HomeHeroVMKey implements Provider {
  public static String getKey() {
    return Checks.key(HomeHeroVMClassName.getClassName());
  }
}
