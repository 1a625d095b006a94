package app.viewmodel.categories;

import checks.Checks;
import providers.Provider;

public final class CategoryRowVMKey implements Provider {
  public static String getKey() {
    return Checks.key(CategoryRowVMClassName.getClassName());
  }
}
