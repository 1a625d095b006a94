/*
 * Returns HomeTwoNowPlayingVM's fully qualified class name as a fixed string.
 */
package app.viewmodel.home;

public final class HomeTwoNowPlayingViewModelName {
    public static String getClassName() {
        return "com.renvolia.templateapp.viewmodel.adapter.home.hero.home2nowplaying.HomeTwoNowPlayingVM";
    }
}
