/*
 * Returns NewsItemVMName's class name, passed through Checks.checkNotNull, as the key.
 */
package viewmodel.news;

import checks.Checks;
import provider.Provider;

public final class NewsItemVMKey implements Provider {
  public static String getKey() {
    return Checks.checkNotNull(NewsItemVMName.getName());
  }
}
