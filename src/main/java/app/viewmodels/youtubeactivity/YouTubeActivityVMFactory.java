/*
 * Builds a new YouTubeActivityVM through its no-argument constructor on each call.
 */
package app.viewmodels.youtubeactivity;

import com.renvolia.templateapp.viewmodel.activity.youtube.YouTubeActivityVM;

import provider.Provider;

public final class YouTubeActivityVMFactory implements Provider {
  public static YouTubeActivityVM newInstance() {
    return new YouTubeActivityVM();
  }
}
