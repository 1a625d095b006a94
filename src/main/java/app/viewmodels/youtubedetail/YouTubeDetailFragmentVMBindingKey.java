package app.viewmodels.youtubedetail;

import checks.Checks;

import inject.Provider;

public final class YouTubeDetailFragmentVMBindingKey implements Provider {
  public static String getBindingKey() {
    final String bindingKey = Checks.checkNotNull(YouTubeDetailFragmentVMName.getClassName());
    return bindingKey;
  }
}
