/*
 * Gives HomeTwoNowPlayingVM's class name as its key, passed through Checks.checkNotNull first.
 */
package app.viewmodel.home;

import checks.Checks;

import provider.Provider;

public final class HomeTwoNowPlayingViewModelKey implements Provider {
    public static String getKey() {
        return Checks.checkNotNull(HomeTwoNowPlayingViewModelName.getClassName());
    }
}
