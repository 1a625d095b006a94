/*
 * Returns the fully qualified name of HomeHeroVM as a fixed string.
 */
package app.viewmodel.view;

public final class HomeHeroVMClassName {
  public static String getClassName() {
    return "com.renvolia.templateapp.viewmodel.view.HomeHeroVM";
  }
}
