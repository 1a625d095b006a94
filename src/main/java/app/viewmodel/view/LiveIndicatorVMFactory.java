/*
 * Returns a new LiveIndicatorVM from its no-argument constructor on every call, never a shared
 * one.
 */
package app.viewmodel.view;

import com.renvolia.templateapp.viewmodel.view.LiveIndicatorVM;

import provider.Provider;

public final class LiveIndicatorVMFactory implements
    Provider {
  public static LiveIndicatorVM newInstance() {
    return new LiveIndicatorVM();
  }
}
