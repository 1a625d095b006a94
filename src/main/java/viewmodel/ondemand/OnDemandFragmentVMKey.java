/*
 * Returns OnDemandFragmentVMName's class name, passed through Checks.checkNotNull, as the key.
 */
package viewmodel.ondemand;

import checks.Checks;
import provider.Provider;

public final class OnDemandFragmentVMKey implements Provider {
  public static String getKey() {
    return Checks.checkNotNull(OnDemandFragmentVMName.getName());
  }
}
