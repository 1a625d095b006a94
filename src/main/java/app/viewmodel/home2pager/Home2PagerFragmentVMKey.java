/*
 * Derives a key by handing Home2PagerFragmentVM's fully qualified class name to Checks.key.
 */
package app.viewmodel.home2pager;

import checks.Checks;
import provider.Provider;

public final class Home2PagerFragmentVMKey implements Provider {
  public static String getKey() {
    return Checks.key(Home2PagerFragmentVMClassName.getClassName());
  }
}
