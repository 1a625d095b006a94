package app.viewmodel.home2pager;

import checks.Checks;
import providers.Provider;

public final class Home2PagerFragmentVMKey implements Provider {
  public static String getKey() {
    return Checks.key(Home2PagerFragmentVMClassName.getClassName());
  }
}
