/*
 * Returns one fixed string naming a view-model class.
 */
package app.vm.veltario;

public final class WebItemVMClassName {
  public static String getClassName() {
    return "com.renvolia.templateapp.viewmodel.adapter.home.veltario.items.web.WebItemVM";
  }
}
