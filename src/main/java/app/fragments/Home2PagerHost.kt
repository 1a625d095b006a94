/*
 * The contract the activity holding Home2PagerFragment must implement. It combines every listener
 * and host interface the fragment itself implements, so the fragment can forward each call to it
 * unchanged.
 */
package app.fragments

import about.AboutHost
import contacts3.ContactsListener
import app.home2.Home2Host
import app.ui.news.NewsHost
import nowplaying.NowPlayingHost
import app.ondemand2.OnDemandHost
import playlist.PlaylistHost
import app.hilt.RecordMessageHost
import ui.settings.SettingsHost
import sleeptimer.SleepTimerHost
import app.hilt.injector.SocialFragmentListener
import tracks.TracksListener

interface Home2PagerHost :
    ContactsListener,
    SocialFragmentListener,

    NewsHost,
    OnDemandHost,
    RecordMessageHost,
    NowPlayingHost,
    PlaylistHost,
    TracksListener,
    SettingsHost,
    Home2Host,
    SleepTimerHost,
    AboutHost
