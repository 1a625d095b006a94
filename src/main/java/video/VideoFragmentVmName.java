/*
 * Returns a fixed, fully qualified class name for the video view model.
 */
package video;

public final class VideoFragmentVmName {

    public static String getClassName() {
        return "com.renvolia.templateapp.viewmodel.fragment.video.VideoFragmentVM";
    }
}
