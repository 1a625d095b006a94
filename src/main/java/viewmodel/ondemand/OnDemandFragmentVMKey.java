package viewmodel.ondemand;

import checks.Checks;
import javax.inject.Provider;

public final class OnDemandFragmentVMKey implements Provider {
  public static String getKey() {
    return Checks.checkNotNull(OnDemandFragmentVMName.getName());
  }
}
