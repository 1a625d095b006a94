/*
 * Builds a new YouTubeDetailFragmentVM through its no-argument constructor each time it is called.
 */
package app.viewmodels.youtubedetail;

import com.renvolia.templateapp.viewmodel.fragment.youtube.youtubedetail.YouTubeDetailFragmentVM;

import provider.Provider;

public final class YouTubeDetailFragmentVMFactory implements Provider {
  public static YouTubeDetailFragmentVM newInstance() {
    return new YouTubeDetailFragmentVM();
  }
}
