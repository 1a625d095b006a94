/*
 * Returns a constant string holding the fully qualified class name of YouTubeDetailFragmentVM.
 */
package app.viewmodels.youtubedetail;

public final class YouTubeDetailFragmentVMName {
  public static String getClassName() {
    final String className = "com.renvolia.templateapp.viewmodel.fragment.youtube.youtubedetail.YouTubeDetailFragmentVM";
    return className;
  }
}
