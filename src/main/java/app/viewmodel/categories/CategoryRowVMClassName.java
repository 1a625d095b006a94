/*
 * Returns the fully qualified name of CategoryRowVM as a fixed string.
 */
package app.viewmodel.categories;

public final class CategoryRowVMClassName {
  public static String getClassName() {
    return "com.renvolia.templateapp.viewmodel.adapter.categories.CategoryRowVM";
  }
}
