/*
 * Builds a new VeltaRioCatchupItemVM through its no-argument constructor on every call to create,
 * with no shared instance.
 */
package viewmodel.veltario.catchup;

import com.renvolia.templateapp.viewmodel.adapter.home.veltario.items.catchup.VeltaRioCatchupItemVM;

import provider.Provider;

public final class VeltaRioCatchupItemVMProvider implements Provider {
  public static VeltaRioCatchupItemVM create() {
    return new VeltaRioCatchupItemVM();
  }
}
