/*
 * Returns the video view-model class name from VideoFragmentVmName, passed through
 * Checks.checkNotNull.
 */
package video;

import checks.Checks;
import provider.Provider;

public final class VideoFragmentVmNameProvider implements Provider {

    public static String getClassName() {
        return Checks.checkNotNull(VideoFragmentVmName.getClassName());
    }
}
