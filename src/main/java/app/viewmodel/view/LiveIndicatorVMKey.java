/*
 * Derives a key by passing LiveIndicatorVM's class name string to Checks.key.
 */
package app.viewmodel.view;

import checks.Checks;
import provider.Provider;

public final class LiveIndicatorVMKey implements Provider {
  public static String getKey() {
    return Checks.key(LiveIndicatorVMClassName.getClassName());
  }
}
