/*
 * Derives a key by passing StationSwitcherVM's class name string to Checks.key.
 */
package app.viewmodel.view;

import checks.Checks;
import provider.Provider;

public final class StationSwitcherVMKey implements Provider {
  public static String getKey() {
    return Checks.key(StationSwitcherVMClassName.getClassName());
  }
}
