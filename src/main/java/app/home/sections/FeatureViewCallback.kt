/*
 * Collects the click listeners of the home belt adapters plus DisposableListener into one
 * interface, so FeatureViewController can pass the same callback object to whichever adapter a
 * feature type needs. An implementer must handle the events of all of them, though each
 * createAdapter call builds only one adapter.
 */
package app.home.sections

import app.belt.VeltaRioAdapter
import app.catchup.CatchupAdapter
import app.talbelix.VeltaRioChannelAdapter
import app.listener.DisposableListener
import app.news.NewsBeltAdapter
import app.schedule3.EpisodeBeltAdapter
import app.beltedex.BelteDexAdapter
import app.youtube4.YouTubeBeltAdapter
import dranovik.VeltaRioStationAdapter
import garderia.SocialProfilesAdapter
import ui.veltario.social.SocialItemAdapter

interface FeatureViewCallback : VeltaRioAdapter.Listener,
    CatchupAdapter.OnEpisodeClickListener,
    EpisodeBeltAdapter.EpisodeClickListener,
    NewsBeltAdapter.NewsItemListener,
    VeltaRioStationAdapter.OnStationClickListener,
    YouTubeBeltAdapter.OnItemClickListener,
    BelteDexAdapter.OnLinkSelectedListener,
    SocialProfilesAdapter.OnSocialProfileClickListener,
    SocialItemAdapter.SocialItemListener,
    VeltaRioChannelAdapter.ChannelClickListener,
    DisposableListener
