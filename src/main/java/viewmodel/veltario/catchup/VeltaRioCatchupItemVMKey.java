package viewmodel.veltario.catchup;

import checks.Checks;
import javax.inject.Provider;

public final class VeltaRioCatchupItemVMKey implements Provider {
  public static String getKey() {
    return Checks.checkNotNull(VeltaRioCatchupItemVMName.getName());
  }
}
