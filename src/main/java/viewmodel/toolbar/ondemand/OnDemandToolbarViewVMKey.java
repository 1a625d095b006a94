/*
 * Returns OnDemandToolbarViewVMName's class name, passed through Checks.checkNotNull, for use as
 * the key.
 */
package viewmodel.toolbar.ondemand;

import checks.Checks;
import provider.Provider;

public final class OnDemandToolbarViewVMKey implements Provider {
  public static String getKey() {
    return Checks.checkNotNull(OnDemandToolbarViewVMName.getName());
  }
}
