/*
 * Returns YouTubeActivityVMName's class name, checked non-null, as the binding key string.
 */
package app.viewmodels.youtubeactivity;

import checks.Checks;

import provider.Provider;

public final class YouTubeActivityVMBindingKey implements Provider {
  public static String getBindingKey() {
    final String bindingKey = Checks.checkNotNull(YouTubeActivityVMName.getClassName());
    return bindingKey;
  }
}
