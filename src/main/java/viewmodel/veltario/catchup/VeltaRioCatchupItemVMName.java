/*
 * Gives the fully qualified VeltaRioCatchupItemVM class name as a string.
 */
package viewmodel.veltario.catchup;

public final class VeltaRioCatchupItemVMName {
  public static String getName() {
    return "com.renvolia.templateapp.viewmodel.adapter.home.veltario.items.catchup.VeltaRioCatchupItemVM";
  }
}
