/*
 * Returns the fully qualified name of LiveIndicatorVM as a fixed string.
 */
package app.viewmodel.view;

public final class LiveIndicatorVMClassName {
  public static String getClassName() {
    return "com.renvolia.templateapp.viewmodel.view.LiveIndicatorVM";
  }
}
