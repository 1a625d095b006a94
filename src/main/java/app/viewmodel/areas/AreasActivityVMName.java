/*
 * Returns the areas activity view model's fully qualified class name as a constant.
 */
package app.viewmodel.areas;

public final class AreasActivityVMName {
  public static String getClassName() {
    return "com.renvolia.templateapp.viewmodel.activity.areas.AreasActivityVM";
  }
}
