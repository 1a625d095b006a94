package video;

import checks.Checks;
import providers.Provider;

public final class VideoFragmentVmNameProvider implements Provider {

    public static String getClassName() {
        return Checks.checkNotNull(VideoFragmentVmName.getClassName());
    }
}
