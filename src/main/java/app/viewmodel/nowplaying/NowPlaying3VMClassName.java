/*
 * Returns the fully qualified name of NowPlaying3VM as a fixed string.
 */
package app.viewmodel.nowplaying;

public final class NowPlaying3VMClassName {
  public static String getClassName() {
    return "com.renvolia.templateapp.viewmodel.adapter.home.hero.nowplaying3.NowPlaying3VM";
  }
}
