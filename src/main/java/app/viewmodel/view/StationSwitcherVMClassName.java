/*
 * Returns the fully qualified name of StationSwitcherVM as a fixed string.
 */
package app.viewmodel.view;

public final class StationSwitcherVMClassName {
  public static String getClassName() {
    return "com.renvolia.templateapp.viewmodel.view.StationSwitcherVM";
  }
}
