/*
 * Supplies the ad view group and overlay lists to the ad media source through one shared instance.
 * The view group comes from ExoMediaPlayer, and both lists are built by the provider defaults from
 * this object.
 */
package ads2;

import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public final class AdOverlayHost implements adsource.AdMediaSource.AdViewProvider {
    /**
     * The private constructor below leaves this the only instance callers can use.
     */
    public static final AdOverlayHost INSTANCE = new AdOverlayHost();

    private AdOverlayHost() {
    }

    @Override // adsource.AdMediaSource.AdViewProvider
    public final ViewGroup getAdViewGroup() {
        return ExoMediaPlayer.getAdViewGroup();
    }

    @Override // adsource.AdMediaSource.AdViewProvider
    public List getAdOverlayInfos() {
        return adsource.AdViewProviderDefaults.getAdOverlayInfos(this);
    }

    @Override // adsource.AdMediaSource.AdViewProvider
    public View[] getAdOverlayViews() {
        return adsource.AdViewProviderDefaults.getAdOverlayViews(this);
    }
}
