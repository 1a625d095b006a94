/*
 * Builds a new OnDemandToolbarViewVM through its no-argument constructor on every call to create.
 */
package viewmodel.toolbar.ondemand;

import com.renvolia.templateapp.viewmodel.view.toolbar.odtoolbar.OnDemandToolbarViewVM;

import provider.Provider;

public final class OnDemandToolbarViewVMProvider implements Provider {
  public static OnDemandToolbarViewVM create() {
    return new OnDemandToolbarViewVM();
  }
}
