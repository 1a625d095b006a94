/*
 * Gives the fully qualified OnDemandFragmentVM class name as a string.
 */
package viewmodel.ondemand;

public final class OnDemandFragmentVMName {
  public static String getName() {
    return "com.renvolia.templateapp.viewmodel.fragment.ondemand.OnDemandFragmentVM";
  }
}
