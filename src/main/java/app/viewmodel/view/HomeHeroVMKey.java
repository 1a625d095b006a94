package app.viewmodel.view;

import checks.Checks;
import providers.Provider;

public final class HomeHeroVMKey implements Provider {
  public static String getKey() {
    return Checks.key(HomeHeroVMClassName.getClassName());
  }
}
