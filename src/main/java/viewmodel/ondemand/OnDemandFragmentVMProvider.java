/*
 * Builds a new OnDemandFragmentVM through its no-argument constructor on every call to create.
 */
package viewmodel.ondemand;

import com.renvolia.templateapp.viewmodel.fragment.ondemand.OnDemandFragmentVM;

import provider.Provider;

public final class OnDemandFragmentVMProvider implements Provider {
  public static OnDemandFragmentVM create() {
    return new OnDemandFragmentVM();
  }
}
