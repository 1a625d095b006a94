/*
 * Derives a key by passing DrawerVM's class name to Checks.key.
 */
package app.viewmodel.view;

import checks.Checks;
import provider.Provider;

public final class DrawerVMKey implements Provider {
  public static String getKey() {
    return Checks.key(DrawerVMClassName.getClassName());
  }
}
