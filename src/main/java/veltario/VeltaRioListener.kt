/*
 * Combines the click listener interfaces of the belt adapters into one interface, so a single
 * implementer can receive every event VeltaRioAdapter forwards, plus onFeatureClicked for a whole
 * feature. TrackBeltAdapter is an import alias for app.belt.VeltaRioAdapter, a different class
 * from the adapter in this package.
 */
package veltario

import app.belt.VeltaRioAdapter as TrackBeltAdapter
import app.catchup.CatchupAdapter
import app.talbelix.VeltaRioChannelAdapter
import app.news.NewsBeltAdapter
import app.beltedex.BelteDexAdapter
import app.youtube4.YouTubeBeltAdapter
import com.renvolia.templateapp.core.startup.Startup
import dranovik.VeltaRioStationAdapter
import garderia.SocialProfilesAdapter
import ui.veltario.social.SocialItemAdapter

interface VeltaRioListener : TrackBeltAdapter.Listener,
        CatchupAdapter.OnEpisodeClickListener,
        NewsBeltAdapter.NewsItemListener,
        VeltaRioStationAdapter.OnStationClickListener,
        YouTubeBeltAdapter.OnItemClickListener,
        BelteDexAdapter.OnLinkSelectedListener,
        SocialProfilesAdapter.OnSocialProfileClickListener,
        SocialItemAdapter.SocialItemListener,
        VeltaRioChannelAdapter.ChannelClickListener {

    fun onFeatureClicked(feature: Startup.Station.Feature)
}
