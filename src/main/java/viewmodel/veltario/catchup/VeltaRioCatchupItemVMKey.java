/*
 * Returns VeltaRioCatchupItemVMName's class name, passed through Checks.checkNotNull, for use as
 * the key.
 */
package viewmodel.veltario.catchup;

import checks.Checks;
import provider.Provider;

public final class VeltaRioCatchupItemVMKey implements Provider {
  public static String getKey() {
    return Checks.checkNotNull(VeltaRioCatchupItemVMName.getName());
  }
}
