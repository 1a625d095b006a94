package app.vm.veltario;

import com.renvolia.templateapp.viewmodel.adapter.home.veltario.items.web.WebItemVM;

import factories.InstanceFactory;

public final class WebItemVMFactory implements InstanceFactory {
  public static WebItemVM newInstance() {
    return new WebItemVM();
  }
}
