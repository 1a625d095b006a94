/*
 * Builds ShareSheet texts for articles, podcasts, shows, stations, tracks, social posts and web
 * pages, and sends an analytics event for the article, social, station, track and web page shares.
 * Template-based builders replace #NAME# placeholders, using an empty string for null values, and
 * optionally append " @handle"; they then join the message and the link with a space.
 * shareCurrentContent looks at the current playback source and service to choose one of these
 * builders. It delivers the result, or null, through a callback, after ShareLinkHelper has
 * produced a link when one is needed.
 */
package app.navigation

import app.analytics2.AnalyticsTracker
import com.renvolia.framework.lifecycle.AppLifecycleManager
import com.renvolia.templateapp.core.languages.Languages
import com.renvolia.templateapp.core.od.ODItem
import com.renvolia.templateapp.core.schedule.ScheduleFeedRepo
import com.renvolia.templateapp.core.tracks.TracksFeedRepo
import app.controller.TemplateAppController
import app.deeplink.ShareLinkHelper
import analytics.Analytics
import media.PlaybackController
import app.media.SourceType
import app.share.ShareSheet

object ShareMessages {
    fun shareArticle(
        articleTitle: String?,
        placeHolderText: String,
        stationName: String?,
        twitterHandle: String?,
        link: String
    ): ShareSheet {
        // Example: the template "Read #ARTICLETITLE# on #STATIONNAME#" with title "Storm", station
        // "Alpha" and handle "alpha" gives "Read Storm on Alpha @alpha", and the returned text
        // then adds a space and the link.
        val message =  placeHolderText
            .replace("#STATIONNAME#",stationName ?: "")
            .replace("#ARTICLETITLE#",articleTitle ?: "")
            .run {
                if (!twitterHandle.isNullOrEmpty()) "$this @$twitterHandle"
                else this
            }
        Analytics.createEvent(
            eventType = AnalyticsTracker.CustomEvent.ARTICLE_ITEM_SHARE,
            page = AppLifecycleManager.getCurrentFragment()?.javaClass
        ).apply {
            // The event carries the article title, or an empty string when the title is null; page
            // is the current fragment's class, or null when there is none.
            placeholders[AnalyticsTracker.PlaceholderKey.ARTICLE_TITLE] = articleTitle ?: ""
        }.let { AnalyticsTracker.sendEvent(it) }

        return ShareSheet(text = "$message $link")
    }

    fun shareCurrentContent(strings: Languages.Language.Strings, callback: (ShareSheet?) -> Unit) {
        // These flags are read once, before any link is requested, while the show and track
        // themselves are read again inside the link callback.
        val isIpSource = PlaybackController.currentSource?.type == SourceType.IP
        val nowPlayingFeedPresent = TracksFeedRepo.currentNowPlaying != null
        val showFeedPresent = ScheduleFeedRepo.getCurrentShow() != null
        val playStoreUrlFallback = TemplateAppController.googlePlayStoreUrl // used when no share link url is returned

        when {
            isIpSource ->
                ShareLinkHelper.createStationLink { url ->
                    callback(
                        when {
                            // The priority is current show, then now-playing track, then station;
                            // if the show or track has become null by the time the link arrives,
                            // let yields null and the callback receives null rather than falling
                            // through to the next case.
                            showFeedPresent -> ScheduleFeedRepo.getCurrentShow()?.let {
                                // The URL falls back to the Play Store URL and then to an empty
                                // string, so the text ends with a trailing space when both are
                                // missing.
                                shareShow(
                                    showName = it.episodeTitle,
                                    stationName = TemplateAppController.currentStation?.name,
                                    url = url ?: playStoreUrlFallback ?: "",
                                    placeHolderText = strings.share_show_text ?: ""
                                )
                            }
                            nowPlayingFeedPresent -> TracksFeedRepo.currentNowPlaying?.let {
                                shareTrack(
                                    nowPlayingTrackTitle = it.title,
                                    nowPlayingTrackArtist = it.artist,
                                    stationName = TemplateAppController.currentStation?.name,
                                    playStoreUrl = url ?: playStoreUrlFallback ?: "",
                                    placeHolderText = strings.share_track_text ?: "",
                                    twitterHandle = TemplateAppController.twitterHandle
                                )
                            }

                            else -> TemplateAppController.currentStation?.let {
                                // Reached only when neither a show nor a track was present; with
                                // no current station, the callback gets null.
                                shareStation(
                                    stationName = it.name,
                                    playStoreUrl = url ?: playStoreUrlFallback ?: "",
                                    placeHolderText = strings.share_station_text ?: "",
                                    twitterHandle = TemplateAppController.twitterHandle
                                )
                            }
                        }
                    )
                }
            // Non-IP playback with no current service yields null without requesting any link.
            PlaybackController.currentService == null -> callback(null)
            else ->
                PlaybackController.currentService?.let { service ->
                    if (service is ODItem) {
                        // Only an ODItem service gets a link; the URL falls back from the created
                        // link to the item's RSS link, then to the Play Store URL, then to an
                        // empty string.
                        ShareLinkHelper.createItemLink(item = service) { url ->
                            callback(sharePodcast(
                                currentOdTitle = service.title,
                                stationName = TemplateAppController.currentStation?.name,
                                podcastUrl = url ?: service.rssItem?.link ?: playStoreUrlFallback ?: "",
                                placeHolderText = strings.share_podcast_text ?: "",
                                twitterHandle = TemplateAppController.twitterHandle
                            ))
                        }
                    } else {
                        // Any other service type yields null.
                        callback(null)
                    }
                }
        }
    }

    fun sharePodcast(placeHolderText: String,currentOdTitle: String?, stationName: String?,twitterHandle: String?, podcastUrl: String): ShareSheet {
        val message =  placeHolderText
            .replace("#PODCASTNAME#",currentOdTitle ?: "")
            .replace("#STATIONNAME#",stationName ?: "")
            .run {
                if (!twitterHandle.isNullOrEmpty()) "$this @$twitterHandle"
                else this
            }
        // Unlike the article, station and track builders, this one sends no analytics event.
        return ShareSheet(text = "$message $podcastUrl")
    }

    fun shareShow(placeHolderText: String,showName: String?, stationName: String?, url: String): ShareSheet {
        val message =  placeHolderText
            .replace("#SHOWNAME#",showName ?: "")
            .replace("#STATIONNAME#",stationName ?: "")
        // Show shares append no twitter handle and send no analytics event.
        return ShareSheet(text = "$message $url")
    }

    fun shareSocialPost(title: String, url: String): ShareSheet {
        Analytics.createEvent(
            eventType = AnalyticsTracker.CustomEvent.SOCIAL_ITEM_SHARED,
            page = AppLifecycleManager.getCurrentFragment()?.javaClass
        ).apply {
            placeholders[AnalyticsTracker.PlaceholderKey.SOCIAL_TITLE] = title
        }.let { AnalyticsTracker.sendEvent(it) }

        // The title and URL are joined as given, with no template or placeholder replacement.
        return ShareSheet("$title $url")
    }

    fun shareStation(placeHolderText: String,stationName: String?,twitterHandle: String?, playStoreUrl: String): ShareSheet {
        val message =  placeHolderText
            .replace("#STATIONNAME#",stationName ?: "")
            .run {
                if (!twitterHandle.isNullOrEmpty()) "$this @$twitterHandle"
                else this
            }
        // The STATION_SHARED event records the station name, or an empty string when the name is
        // null.
        Analytics.createEvent(
            eventType = AnalyticsTracker.CustomEvent.STATION_SHARED,
            page = AppLifecycleManager.getCurrentFragment()?.javaClass
        ).apply {
            placeholders[AnalyticsTracker.PlaceholderKey.STATION_NAME] = stationName ?: ""
        }.let { AnalyticsTracker.sendEvent(it) }

        return ShareSheet(text = "$message $playStoreUrl")
    }

    fun shareTrack(placeHolderText: String,nowPlayingTrackTitle: String?, nowPlayingTrackArtist: String?,stationName: String?,twitterHandle: String?, playStoreUrl: String): ShareSheet {
        val message =  placeHolderText
            .replace("#TRACKTITLE#",nowPlayingTrackTitle ?: "")
            .replace("#TRACKARTIST#",nowPlayingTrackArtist ?: "")
            .replace("#STATIONNAME#",stationName ?: "")
            .run {
                if (!twitterHandle.isNullOrEmpty()) "$this @$twitterHandle"
                else this
            }
        Analytics.createEvent(
            eventType = AnalyticsTracker.CustomEvent.TRACK_SHARED,
            page = AppLifecycleManager.getCurrentFragment()?.javaClass
        ).apply {
            // The TRACK_SHARED event records the station name under STATION_NAME, not the track
            // title or artist.
            placeholders[AnalyticsTracker.PlaceholderKey.STATION_NAME] = stationName ?: ""
        }.let { AnalyticsTracker.sendEvent(it) }

        return ShareSheet(text = "$message $playStoreUrl")
    }

    fun shareWebPage(title: String, url: String): ShareSheet {
        Analytics.createEvent(
            eventType = AnalyticsTracker.CustomEvent.WEB_PAGE_SHARED,
            page = AppLifecycleManager.getCurrentFragment()?.javaClass
        ).apply {
            placeholders[AnalyticsTracker.PlaceholderKey.WEBSITE_TITLE] = title
        }.let { AnalyticsTracker.sendEvent(it) }
        // As with social posts, the text is just the title and url separated by a space, and the
        // event records the title under WEBSITE_TITLE.
        return ShareSheet("$title $url")
    }
}
