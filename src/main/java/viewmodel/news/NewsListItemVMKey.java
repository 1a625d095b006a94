/*
 * Returns NewsListItemVMName's class name, passed through Checks.checkNotNull, as the key.
 */
package viewmodel.news;

import checks.Checks;
import provider.Provider;

public final class NewsListItemVMKey implements Provider {
  public static String getKey() {
    return Checks.checkNotNull(NewsListItemVMName.getName());
  }
}
