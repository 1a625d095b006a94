/*
 * Returns YouTubeDetailFragmentVMName's class name, passed through Checks.checkNotNull, for use as
 * a binding key.
 */
package app.viewmodels.youtubedetail;

import checks.Checks;

import provider.Provider;

public final class YouTubeDetailFragmentVMBindingKey implements Provider {
  public static String getBindingKey() {
    final String bindingKey = Checks.checkNotNull(YouTubeDetailFragmentVMName.getClassName());
    return bindingKey;
  }
}
