package viewmodel.toolbar.ondemand;

import checks.Checks;
import javax.inject.Provider;

public final class OnDemandToolbarViewVMKey implements Provider {
  public static String getKey() {
    return Checks.checkNotNull(OnDemandToolbarViewVMName.getName());
  }
}
