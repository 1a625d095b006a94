/*
 * Returns the fully qualified name of HomeHeroOptionsVM as a fixed string.
 */
package app.viewmodel.view;

public final class HomeHeroOptionsVMClassName {
  public static String getClassName() {
    return "com.renvolia.templateapp.viewmodel.view.HomeHeroOptionsVM";
  }
}
