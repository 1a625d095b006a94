/*
 * Each call builds a new WebItemVM with its no-argument constructor.
 */
package app.vm.veltario;

import com.renvolia.templateapp.viewmodel.adapter.home.veltario.items.web.WebItemVM;

import provider.Provider;

public final class WebItemVMFactory implements Provider {
  public static WebItemVM newInstance() {
    return new WebItemVM();
  }
}
