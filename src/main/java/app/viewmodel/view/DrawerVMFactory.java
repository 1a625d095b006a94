/*
 * Returns a new DrawerVM from its no-argument constructor on every call.
 */
package app.viewmodel.view;

import com.renvolia.templateapp.viewmodel.view.DrawerVM;

import provider.Provider;

public final class DrawerVMFactory implements
    Provider {
  public static DrawerVM newInstance() {
    return new DrawerVM();
  }
}
