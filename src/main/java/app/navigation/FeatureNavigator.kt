/*
 * Turns a request to show a page into one call on the attached NavigationView2, choosing the call
 * by feature type and then by page. The singleton holds the current page, feature and feed, the
 * attached view and its listeners. Requests come in through showPageFor or showPageWithContent.
 * Both go on to the private dispatch whenever a feature is given. A feature-less request only
 * handles station-level pages. Every destination is reached through the nullable station, so until
 * a view is assigned every request opens nothing.
 */
package app.navigation

import app.contacts.Contact
import app.contacts.ContactOptions
import app.controller.TemplateAppController
import app.share.EmailSender
import app.share.PhoneActions
import app.share.WhatsAppLauncher
import com.renvolia.templateapp.core.news.NewsFeedRepo
import com.renvolia.templateapp.core.news.NewsItem
import com.renvolia.templateapp.core.social.SocialItem
import com.renvolia.templateapp.core.startup.Startup
import com.renvolia.templateapp.core.youtube.YouTubeFeedRepo
import com.renvolia.templateapp.core.youtube.YouTubeItem

/**
 * A single shared instance, so the current feature, feed and view are the same for every caller.
 */
object FeatureNavigator : PageNavigator {

    /**
     * Backing field for station; while null, every open call below is skipped by the safe calls.
     */
    private var view: NavigationView2? = null

    /**
     * Set only through setPage here; notifyChanged reports NOT_DEFINED while it is null.
     */
    private var page: PageNavigator.Page? = null

    /**
     * Replaced by showPageWithContent only when a non-null feature is passed; a feature-less
     * request leaves it and feed as they were.
     */
    override var feature: Startup.Station.Feature? = null

    override var feed: Startup.Station.Feed? = null

    override var station: NavigationView2?
        get() {
            return view
        }
        set(value) {
            view = value
        }


    /**
     * Notified in insertion order by notifyChanged; a listener added twice is notified twice.
     */
    override val listeners = ArrayList<PageNavigator.PageListener>()

    override fun setPage(page: PageNavigator.Page?) {
        this.page = page
    }

    // tells the listeners again which page, feature and feed are showing
    fun notifyChanged() {
        // Example: with page never set, feature F and feed null, each listener gets
        // onPageChanged(NOT_DEFINED, F, null).
        listeners.forEach { it.onPageChanged(page ?: PageNavigator.Page.NOT_DEFINED, feature, feed) }
    }


    // a page tells, as it opens, which page, feature and feed it shows: that one is not opened again
    override fun showPageFor(page: PageNavigator.Page, feature: Startup.Station.Feature?, feed: Startup.Station.Feed?) {
        // Computed before setPageAndNotifyListeners runs, so it compares against the feature and
        // feed held before this call. Example: stored feature A with feed null, request for A with
        // feed null gives true, so nothing is reopened; the same A with a different feed gives
        // false. A null feature always gives false.
        val showing = feature != null && feature == this.feature && feed == this.feed
        setPageAndNotifyListeners(page, feature, feed)
        // Content is null here, so branches that need content, such as detail or search pages,
        // open nothing.
        if (!showing) showPageWithContent<Any>(page, feature, feed, null)
    }

    override fun <ContentType> showPageWithContent(
        page: PageNavigator.Page,
        feature: Startup.Station.Feature?,
        feed: Startup.Station.Feed?,
        content: ContentType?
    ) {
        // The feature and feed are stored before dispatch, so they stay stored even when dispatch
        // opens nothing.
        if (feature != null) {
            this.feature = feature
            this.feed = feed
            dispatch(page, feature, feed, content)
        } else {
            // Without a feature, only these station-level pages are handled; any other page is
            // ignored.
            if (page == PageNavigator.Page.STATION_CHANGE) {
                // A station change needs the station name as String content. Listeners are told
                // afterwards, with the page, feature and feed as currently stored.
                if (content is String) {
                    station?.changeStation(content)
                    notifyChanged()
                }
            } else if (page == PageNavigator.Page.AREA_SETTINGS) {
                station?.openAreaSettings()
            } else if (page == PageNavigator.Page.CATEGORY_SETTINGS) {
                station?.openCategorySettings()
            } else if (page == PageNavigator.Page.CMP_PREFERENCES) {
                station?.openCmpPreferences()
            } else if (page == PageNavigator.Page.DEFAULT_STATION_SETTINGS) {
                station?.openDefaultStationSettings()
            }
        }
    }


    private fun <ContentType> dispatch(
        page: PageNavigator.Page,
        feature: Startup.Station.Feature,
        feed: Startup.Station.Feed?,
        content: ContentType?
    ) {
        // Every branch goes through station?, so a missing view drops the request silently.
        when (feature.type) {

            // Top level features
            Startup.FeatureType.HOME -> {
                station?.openHome()
            }

            // The HOME2 type opens search, not a second home page.
            Startup.FeatureType.HOME2 -> {
                station?.openSearch()
            }

            Startup.FeatureType.TRACK -> {
                station?.openTrack()
            }

            // Schedule
            Startup.FeatureType.SCHEDULE, Startup.FeatureType.CATCHUP -> {
                // A schedule detail needs a Pair of two Ints. For example Pair(3, 42) calls
                // openScheduleDetail(3, 42), while a Pair holding any other types opens nothing.
                // Every other page opens the default page.
                when (page) {
                    PageNavigator.Page.SCHEDULE_DETAIL -> {
                        if (content is Pair<*, *>) {
                            val one = content.first
                            val two = content.second
                            if (one is Int && two is Int) {
                                station?.openScheduleDetail(one, two)
                            }
                        }
                    }
                    else -> station?.openDefaultPage()
                }
            }

            // Social
            Startup.FeatureType.SOCIAL -> {
                when (page) {
                    PageNavigator.Page.WEB -> {
                        // Only a SocialItem with a non-null linkUrl opens, under the feature's
                        // title.
                        if (content is SocialItem) {
                            val link = content.linkUrl
                            if (link != null) {
                                station?.onLink(link, feature.title)
                            }
                        }
                    }
                    else -> station?.openSocial()
                }
            }

            // Rss
            Startup.FeatureType.RSS -> {
                when (page) {
                    PageNavigator.Page.NEWS_SEARCH -> {
                        // A search needs the query as String content; other content opens nothing.
                        if (content is String) {
                            station?.searchNews(content, feature.id)
                        }
                    }
                    PageNavigator.Page.NEWS_ITEM_DETAIL -> {
                        if (content is NewsItem) {
                            // An item flagged for the external browser opens only if it has a
                            // link; a null link opens nothing.
                            if (content.shouldOpenInExternalBrowser()) {
                                content.item.link?.let { url ->
                                    station?.openUrlExternally(url)
                                }
                            } else {
                                if (feature.useNativeView) {
                                    // The position is found with indexOf over the feed's cached
                                    // items, so it relies on equals. It is -1 when the feed or its
                                    // id is null, when the repo or its value is null, or when the
                                    // item is not in the list.
                                    val index = feed?.id?.let { feedId ->
                                        NewsFeedRepo.getNewsItemsForFeed(feedId)?.value?.indexOf(
                                            content
                                        )
                                    } ?: -1
                                    station?.openNewsItem(
                                        feature.id,
                                        feed?.id,
                                        index
                                    )
                                } else {
                                    // With native view off, the item opens as a link with its
                                    // title, and only if the link is non-null.
                                    content.item.link?.let { url ->
                                        station?.openNewsLink(
                                            url,
                                            content.item.title
                                        )
                                    }
                                }
                            }
                        }
                    }
                    else -> station?.openFeature(feature.id)
                }
            }

            // WebView
            Startup.FeatureType.WEB -> {
                // A Link with a null url is passed on as an empty string rather than skipped.
                if (page == PageNavigator.Page.WEB && content is Startup.Station.Link) {
                    station?.onLink(content.url ?: "", content.title)
                } else {
                    station?.openWebFeature(feature.id)
                }
            }

            // On Demand
            Startup.FeatureType.ON_DEMAND -> {
                when (page) {
                    PageNavigator.Page.ON_DEMAND -> {
                        // The feed must be given; without it this page opens nothing.
                        if (page == PageNavigator.Page.ON_DEMAND && feed != null) {
                            station?.openOnDemandFeed(feature.id, feed.id)
                        }
                    }
                    PageNavigator.Page.ON_DEMAND_SEARCH -> {
                        if (content is String) {
                            station?.searchOnDemand(content, feature.id)
                        }
                    }
                    else -> {
                        val feeds = feature.feeds
                        // Exactly one feed skips the channel list and opens that feed directly.
                        // Zero feeds, a null list or two or more feeds open the channel list.
                        if (feeds != null && feeds.size == 1) {
                            station?.openOnDemandFeed(feature.id, feeds.first().id)
                        } else {
                            station?.openOnDemandChannels(feature.id)
                        }
                    }
                }

            }

            Startup.FeatureType.FREQUENCIES -> {
                station?.openFrequencies()
            }

            Startup.FeatureType.SETTINGS -> {
                station?.openSettings()
            }

            Startup.FeatureType.ALARM -> {
                station?.openAlarm()
            }

            Startup.FeatureType.YOUTUBE -> {
                when (page) {
                    PageNavigator.Page.YOU_TUBE_ITEM_DETAIL -> {
                        if (content is YouTubeItem) {
                            val index = feed?.id?.let { feedId ->
                                YouTubeFeedRepo.getYouTubeItemsFor(feedId)?.value?.indexOf(
                                    content
                                )
                            } ?: -1
                            station?.openYouTubeItem(
                                feature.id,
                                feed?.id,
                                index
                            )
                        }
                    }
                    else -> station?.openYouTube(feature.id)
                }
            }

            Startup.FeatureType.OTHER_APPS -> {
                station?.openOtherApps()
            }

            Startup.FeatureType.RECORD_AUDIO -> {
                station?.startRecording()
            }

            Startup.FeatureType.SLEEP_TIMER -> {
                station?.openSleepTimer()
            }

            Startup.FeatureType.STATIONS -> {
                station?.openStations()
            }

            Startup.FeatureType.CONTACT -> {
                val contacts = ContactOptions.contacts
                // More than one option opens the contact list and exactly one runs its action
                // directly. With no options, or a null list, nothing happens.
                val contactCount = contacts?.size ?: 0
                if (contactCount > 1) {
                    station?.openContacts()
                } else if (contactCount == 1) {
                    // A single contact option opens its action directly
                    when (contacts?.firstOrNull()?.type) {
                        Contact.ContactType.CALL -> {
                            // Each direct action needs its configured value on
                            // TemplateAppController; if that value is null, nothing happens.
                            TemplateAppController.telephone?.let { number ->
                                station?.onCall(PhoneActions(number))
                            }
                        }
                        Contact.ContactType.WHATSAPP -> {
                            TemplateAppController.whatsApp?.let { number ->
                                station?.onWhatsApp(WhatsAppLauncher(number))
                            }
                        }
                        Contact.ContactType.SMS -> {
                            TemplateAppController.smsNumber?.let { number ->
                                station?.onSms(PhoneActions(number), TemplateAppController.smsPrefix ?: "")
                            }
                        }
                        Contact.ContactType.EMAIL -> {
                            TemplateAppController.emailAddress?.let { address ->
                                station?.onEmail(EmailSender(arrayOf(address)))
                            }
                        }
                        Contact.ContactType.RECORD -> {
                            station?.onEmailAddresses(TemplateAppController.getBundleRecordAudioUrls())
                        }
                       else -> {}
                    }
                }
            }

            Startup.FeatureType.FAVOURITES -> {
                station?.openFavourites()
            }

            Startup.FeatureType.RATE -> {
                station?.rateApp()
            }

            // These pages need their URL as String content and open it under the feature's title;
            // other content opens nothing.
            Startup.FeatureType.TERMS, Startup.FeatureType.PRIVACY -> {
                if (content is String) {
                    station?.onLink(content, feature.title)
                }
            }
            else -> {

            }
        }
    }


}
