/*
 * Returns the fully qualified class name of VideoActivityVM.
 */
package app.viewmodel.video;

public final class VideoViewModelName {
    public static String getClassName() {
        return "com.renvolia.templateapp.viewmodel.activity.video.VideoActivityVM";
    }
}
