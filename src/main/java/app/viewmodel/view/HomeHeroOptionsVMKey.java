package app.viewmodel.view;

import checks.Checks;
import providers.Provider;

public final class HomeHeroOptionsVMKey implements Provider {
  public static String getKey() {
    return Checks.key(HomeHeroOptionsVMClassName.getClassName());
  }
}
