/*
 * Returns LatestPodcast1VMName's class name, checked non-null, as the binding key string.
 */
package app.viewmodels.latestpodcast1;

import checks.Checks;

import provider.Provider;

public final class LatestPodcast1VMBindingKey implements Provider {
  public static String getBindingKey() {
    final String bindingKey = Checks.checkNotNull(LatestPodcast1VMName.getClassName());
    return bindingKey;
  }
}
