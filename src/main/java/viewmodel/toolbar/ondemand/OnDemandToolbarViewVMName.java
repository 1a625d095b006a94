/*
 * Gives the fully qualified OnDemandToolbarViewVM class name as a string.
 */
package viewmodel.toolbar.ondemand;

public final class OnDemandToolbarViewVMName {
  public static String getName() {
    return "com.renvolia.templateapp.viewmodel.view.toolbar.odtoolbar.OnDemandToolbarViewVM";
  }
}
