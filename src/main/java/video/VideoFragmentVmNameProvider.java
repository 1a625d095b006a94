package video;

import checks.Checks;
import javax.inject.Provider;

public final class VideoFragmentVmNameProvider implements Provider {

    public static String getClassName() {
        return Checks.checkNotNull(VideoFragmentVmName.getClassName());
    }
}
