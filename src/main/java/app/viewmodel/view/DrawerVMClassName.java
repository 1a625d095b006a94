/*
 * Returns the fully qualified name of DrawerVM as a fixed string.
 */
package app.viewmodel.view;

public final class DrawerVMClassName {
  public static String getClassName() {
    return "com.renvolia.templateapp.viewmodel.view.DrawerVM";
  }
}
