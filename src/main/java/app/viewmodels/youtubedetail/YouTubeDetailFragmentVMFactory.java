package app.viewmodels.youtubedetail;

import com.renvolia.templateapp.viewmodel.fragment.youtube.youtubedetail.YouTubeDetailFragmentVM;

import javax.inject.Provider;

public final class YouTubeDetailFragmentVMFactory implements Provider {
  public static YouTubeDetailFragmentVM newInstance() {
    return new YouTubeDetailFragmentVM();
  }
}
