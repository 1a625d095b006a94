/*
 * Derives a key by passing CategoryRowVM's class name string to Checks.key.
 */
package app.viewmodel.categories;

import checks.Checks;
import provider.Provider;

public final class CategoryRowVMKey implements Provider {
  public static String getKey() {
    return Checks.key(CategoryRowVMClassName.getClassName());
  }
}
