/*
 * Coordinates the home page. setup stores the layout and navigator, makes this object the hero
 * view model's view, picks a background colour from the style and layout, shows the home page,
 * binds the sleep timer and the view, and finally takes the station list from the repository.
 * HomeItemClickListener and the hero callbacks turn clicks into navigator page requests or into
 * calls on the view. The contact callbacks read details from the controller and do nothing when a
 * detail is null. Before setup, navigator is null, so every navigation callback is a no-op. The
 * disposable handed in through setDisposable is disposed in onCleared.
 */
package com.renvolia.templateapp.viewmodel.fragment.home

import actionsheet.Action
import actionsheet.ActionSheetContent
import app.veltario.VeltaRioRepo
import app.controller.ActivityViewModelLazy
import app.controller.TemplateAppController
import app.home.sections.VeltaRioCallback
import app.listener.Disposable
import app.navigation.FeatureNavigator
import app.navigation.PageNavigator.Page
import app.navigation.ShareMessages
import app.settings.model.ColorCode
import app.share.EmailSender
import app.share.PhoneActions
import app.share.ShareSheet
import app.share.WhatsAppLauncher
import app.sleeptimer.SleepTimerViewModel
import com.renvolia.templateapp.core.languages.Languages.Language.Strings
import com.renvolia.templateapp.core.news.NewsItem
import com.renvolia.templateapp.core.od.ODItem
import com.renvolia.templateapp.core.schedule.Episode
import com.renvolia.templateapp.core.schedule.ScheduleFeedRepo
import com.renvolia.templateapp.core.social.SocialItem
import com.renvolia.templateapp.core.startup.Startup
import com.renvolia.templateapp.core.startup.Startup.LayoutType
import com.renvolia.templateapp.core.startup.Startup.Station
import com.renvolia.templateapp.core.startup.Startup.Station.Feature
import com.renvolia.templateapp.core.startup.Startup.Station.Feed
import com.renvolia.templateapp.core.startup.Startup.Station.Link
import com.renvolia.templateapp.core.styles.Styles
import com.renvolia.templateapp.core.styles.Styles.StyleType.LIGHT
import com.renvolia.templateapp.core.tracks.TrackType
import com.renvolia.templateapp.core.youtube.YouTubeItem
import com.renvolia.templateapp.viewmodel.view.HomeHeroVM
import download.DownloadRequest
import observable.BaseViewModel2
import observable.BaseViewModel2.BaseView
import androidx.lifecycle.MutableLiveData
import player.sleeptimer.SleepTimer
import social.SocialProfile

class HomeFragmentVM : BaseViewModel2<HomeFragmentVM.HomeView>(), HomeHeroVM.HeroView {

    /* Main UI components */

    private var layoutType: LayoutType? = null

    /**
     * This must be assigned before a track is shared, or the lateinit access throws.
     */
    lateinit var strings: Strings

    /**
     * This must be assigned before setup, because setup reads style.type.
     */
    lateinit var style: Styles.Style

    lateinit var primaryColor: ColorCode

    /**
     * This stays null until setup. Until then, every callback that navigates does nothing.
     */
    private var navigator: FeatureNavigator? = null

    /**
     * Only setup assigns this value, so it is null before then.
     */
    var backgroundColor: String? = null
        private set

    // stations
    var stations: MutableLiveData<List<Station.Feature>>? = null
        private set

    // hero
    val heroVM: HomeHeroVM by ActivityViewModelLazy(this, HomeHeroVM::class)

    // sleep timer
    val sleepTimerVM: SleepTimerViewModel by ActivityViewModelLazy(this, SleepTimerViewModel::class)

    // disposable
    private var disposable: Disposable? = null

    /**
     * One listener is created for each view model. Because it is an inner class, it can reach
     * navigator, view, strings and the disposable field directly.
     */
    val itemClickListener = HomeItemClickListener()

    inner class HomeItemClickListener : VeltaRioCallback {

        override fun onDisposableReady(disposer: Disposable) {
            // Each call replaces the stored disposable without disposing the earlier one.
            setDisposable(disposer)
        }

        override fun onFeatureClicked(feature: Feature) {
            // Only the feature is passed, so the navigator's default page argument applies.
            navigator?.setPageAndNotifyListeners(feature = feature)
        }

        override fun onChannelClick(channel: Feed, feature: Feature) {
            navigator?.showPageFor(Page.ON_DEMAND, feature, feed = channel)
        }

        override fun onEpisodeClick(item: Episode) {
            // first() throws when no schedule feature exists. seekTo further down uses firstOrNull
            // and does nothing in that case.
            val feature =
                TemplateAppController.getFeaturesByType(Startup.FeatureType.SCHEDULE).first()
            // The content pair holds the day and the episode's index in that day's list. indexOf
            // returns -1 when the item is not equal to any entry, giving for example Pair(day,
            // -1).
            val episodes = ScheduleFeedRepo.getEpisodesForDay(item.dayOfTheYear)
            navigator?.showPageWithContent(
                Page.SCHEDULE_DETAIL, feature, content = Pair(
                    item.dayOfTheYear,
                    episodes.indexOf(item)
                )
            )
        }

        override fun onItemClicked(item: NewsItem) {
            navigator?.showPageWithContent(Page.NEWS_ITEM_DETAIL, item.feature, item.feed, item)
        }

        override fun onLinkSelected(link: Link?, feature: Feature) {
            navigator?.showPageWithContent(Page.WEB, feature, content = link)
        }

        override fun onSocialItemSelected(socialItem: SocialItem, feature: Feature) {
            // Social items open the web page with no feed, unlike links, which pass only the
            // feature and the content.
            navigator?.showPageWithContent(Page.WEB, feature, null, socialItem)
        }

        override fun onItemClick(youTubeItem: YouTubeItem) {
            navigator?.showPageWithContent(
                Page.YOU_TUBE_ITEM_DETAIL,
                youTubeItem.feature,
                youTubeItem.feed,
                youTubeItem
            )
        }

        override fun onSocialProfileClicked(socialProfile: SocialProfile) {
            // The URL is opened through the navigator's station and is skipped when the navigator
            // or the station is null.
            socialProfile.getUrl().let { navigator?.station?.openUrlExternally(it) }
        }

        override fun onStationClick(station: Station) {
            // Only the station id is sent as content, and no feature is passed.
            navigator?.showPageWithContent(Page.STATION_CHANGE, content = station.stationId)
        }

        // This builds the same share message as the favourites page. Missing text or a missing
        // store URL becomes an empty string.
        override fun onTrackShare(track: TrackType) {
            val controller = TemplateAppController
            val storeUrl = controller.googlePlayStoreUrl
            view?.let {
                it.share(
                    ShareMessages.shareTrack(
                        strings.share_track_text ?: "",
                        track.title,
                        track.artist,
                        controller.currentStation?.name,
                        controller.twitterHandle,
                        storeUrl ?: ""
                    )
                )
            }
        }

        override fun showItems(metadata: ActionSheetContent, actions: List<Action>) {
            view?.showMetadata(metadata, actions)
        }
    }

    fun setup(layout: LayoutType?, featureNavigator: FeatureNavigator) {
        layoutType = layout
        navigator = featureNavigator

        // bind hero
        heroVM.setView(this)
        // The hero view is set before the feature type, so any callback the hero raises while it
        // is being configured has this object as its view.
        heroVM.setFeatureType(Startup.FeatureType.HOME)

        // Example: a LIGHT style with THEME_TWO or THEME_THREE uses cardThemeBackgroundColor. A
        // LIGHT style with any other or a null layout, and every non-LIGHT style, uses
        // primaryBackgroundColor.
        backgroundColor = when (style.type) {
            LIGHT -> {
                when (layout) {
                    LayoutType.THEME_TWO,
                    LayoutType.THEME_THREE ->
                        style.cardThemeBackgroundColor
                    else ->
                        style.primaryBackgroundColor
                }
            }
            else ->
                style.primaryBackgroundColor
        }

        // set page
        featureNavigator.showPage(Page.HOME, TemplateAppController.getHomeFeature())

        // SLEEP TIMER
        val sleepTimer = SleepTimer
        // The SleepTimer object itself is handed to the sleep timer view model.
        sleepTimerVM.bindSleepTimer(sleepTimer)

        // bind view
        view?.bindViewModel(this)

        // stations is assigned after the view is bound, so during bindViewModel the view still
        // sees null here.
        stations = VeltaRioRepo.getFeatures()
    }

    fun openSleepTimer() {
        // first() throws NoSuchElementException when no sleep timer feature is configured.
        navigator?.setPageAndNotifyListeners(
            Page.SLEEP_TIMER,
            TemplateAppController.getFeaturesByType(Startup.FeatureType.SLEEP_TIMER).first()
        )
    }

    override fun onCleared() {
        super.onCleared()
        // The disposable is cleared after disposal so this field cannot dispose it again.
        disposable?.dispose()
        disposable = null
    }

    /**
     * Binding the hero does nothing here. This object implements HeroView only to receive the
     * hero's callbacks below.
     */
    override fun bindViewModel(vm: HomeHeroVM) {}

    fun setDisposable(disposer: Disposable?) {
        // A null argument clears the stored disposable, and onCleared then has nothing to dispose.
        disposable = disposer
    }

    /* Home views */
    interface HomeView : BaseView<HomeFragmentVM> {
        // share
        fun share(shareTask: ShareSheet)

        // metadata
        fun showMetadata(
            metadata: ActionSheetContent,
            actions: List<Action>
        )

        // download
        fun download(downloadRequest: DownloadRequest)

        // eMail
        fun sendEmail(emailSender: EmailSender)
        fun sendWhatsApp(whatsAppLauncher: WhatsAppLauncher)
        fun sendSms(phoneActions: PhoneActions, prefix: String)
        fun sendEmailAddresses(emailAddresses: Array<String>)

        // phone
        fun call(phoneActions: PhoneActions)

        // player
        fun play(url: String?, title: String?, subtitle: String?, autoPlay: Boolean)

        // links
        fun openLink(link: String, title: String?)
    }

    /* Hero Send */
    override fun emailUs() {
        // With no email address configured, nothing happens.
        TemplateAppController.emailAddress?.let {
            view?.sendEmail(EmailSender(arrayOf(it)))
        }
    }

    override fun openWhatsApp() {
        TemplateAppController.whatsApp?.let {
            view?.sendWhatsApp(WhatsAppLauncher(it))
        }
    }

    override fun textUs() {
        TemplateAppController.smsNumber?.let {
            // A missing SMS prefix is passed to the view as an empty string, but a missing number
            // skips the call entirely.
            view?.sendSms(PhoneActions(it), TemplateAppController.smsPrefix ?: "")
        }
    }

    override fun recordMessage() {
        view?.sendEmailAddresses(TemplateAppController.getBundleRecordAudioUrls())
    }

    override fun seekTo(dayOfTheYear: Int, index: Int) {
        // firstOrNull makes this a no-op when no schedule feature exists.
        TemplateAppController.getFeaturesByType(Startup.FeatureType.SCHEDULE).firstOrNull()?.let { feature ->
            navigator?.showPageWithContent(
                Page.SCHEDULE_DETAIL,
                feature,
                content = Pair(dayOfTheYear, index)
            )
        }
    }

    override fun onItemClicked(odItem: ODItem) {
        // The on-demand page gets the item's own feature and feed along with the item as content.
        navigator?.showPageWithContent(
            Page.ON_DEMAND,
            odItem.feature,
            odItem.feed,
            odItem
        )
    }

    override fun onShareStation(shareTask: ShareSheet) {
        view?.share(shareTask)
    }

    override fun download(downloadRequest: DownloadRequest) {
        view?.download(downloadRequest)
    }

    override fun callUs() {
        TemplateAppController.telephone?.let {
            view?.call(PhoneActions(it))
        }
    }

    override fun play(
        url: String?,
        title: String?,
        subtitle: String?,
        autoPlay: Boolean
    ) {
        // The arguments are passed to the view unchanged, so null values reach it as null.
        view?.play(url, title, subtitle, autoPlay)
    }

    override fun showMetadata(
        metadata: ActionSheetContent,
        actions: List<Action>
    ) {
        view?.showMetadata(metadata, actions)
    }

    override fun openLink(link: String, title: String?) {
        view?.openLink(link, title)
    }
}
