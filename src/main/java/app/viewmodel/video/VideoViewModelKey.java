/*
 * Key for VideoActivityVM: its class name, passed through Checks.checkNotNull.
 */
package app.viewmodel.video;

import checks.Checks;

import provider.Provider;

public final class VideoViewModelKey implements Provider {
    public static String getKey() {
        return Checks.checkNotNull(VideoViewModelName.getClassName());
    }
}
