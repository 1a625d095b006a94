/*
 * Returns a constant string holding the fully qualified class name of LatestPodcast1VM.
 */
package app.viewmodels.latestpodcast1;

public final class LatestPodcast1VMName {
  public static String getClassName() {
    final String className = "com.renvolia.templateapp.viewmodel.adapter.home.hero.latestpodcast1.LatestPodcast1VM";
    return className;
  }
}
