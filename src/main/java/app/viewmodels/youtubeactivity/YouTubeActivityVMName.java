/*
 * Returns a constant string naming YouTubeActivityVM by its fully qualified class name.
 */
package app.viewmodels.youtubeactivity;

public final class YouTubeActivityVMName {
  public static String getClassName() {
    final String className = "com.renvolia.templateapp.viewmodel.activity.youtube.YouTubeActivityVM";
    return className;
  }
}
