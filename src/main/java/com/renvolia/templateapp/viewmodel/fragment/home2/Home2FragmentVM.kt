/*
 * Backs a home screen by turning clicks into navigation or view calls. Clicks from home sections
 * arrive through the inner callback, and hero-area actions arrive through the HeroView overrides.
 * Each one becomes either a PageNavigator call or a call on the attached HomeView. initialize must
 * run first: it fills the lateinit style, strings and color, stores the navigator, registers this
 * object with the hero view model, picks a background color and publishes the feature list. Before
 * that, navigation calls do nothing because navigator is null, and a track share throws because
 * strings is unset. A disposer handed over by a section is held until the view model is cleared.
 */
package com.renvolia.templateapp.viewmodel.fragment.home2

import actionsheet.Action
import actionsheet.ActionSheetContent
import com.renvolia.templateapp.core.languages.Languages
import com.renvolia.templateapp.core.languages.LanguagesFeedRepo
import com.renvolia.templateapp.core.news.NewsItem
import com.renvolia.templateapp.core.od.ODItem
import com.renvolia.templateapp.core.schedule.Episode
import com.renvolia.templateapp.core.schedule.ScheduleFeedRepo
import com.renvolia.templateapp.core.social.SocialItem
import com.renvolia.templateapp.core.startup.Startup
import com.renvolia.templateapp.core.styles.Styles
import com.renvolia.templateapp.core.tracks.TrackType
import com.renvolia.templateapp.core.youtube.YouTubeItem
import com.renvolia.templateapp.viewmodel.view.HomeHeroVM
import app.veltario.VeltaRioRepo
import app.controller.ActivityViewModelLazy
import app.controller.TemplateAppController
import download.DownloadRequest
import app.listener.Disposable as Disposer
import app.navigation.PageNavigator
import app.navigation.ShareMessages
import observable.BaseViewModel2
import observable.ObservableValue
import app.home.sections.VeltaRioCallback
import app.settings.model.ColorCode
import app.settings.model.OptionsProvider
import app.share.EmailSender
import app.share.PhoneActions
import app.share.ShareSheet
import app.share.WhatsAppLauncher
import app.sleeptimer.SleepTimerViewModel
import social.SocialProfile

/**
 * Acts both as the view model for HomeView and as the HeroView that HomeHeroVM calls back into, so
 * hero actions land in the overrides further down.
 */
class Home2FragmentVM : BaseViewModel2<Home2FragmentVM.HomeView>(), HomeHeroVM.HeroView {
    lateinit var strings: Languages.Language.Strings
    lateinit var style: Styles.Style
    lateinit var primaryColor: ColorCode
    /**
     * Stays null until initialize picks a color from the style and layout.
     */
    var backgroundColor: String? = null
        private set
    private var navigator: PageNavigator? = null
    private var disposable: Disposer? = null
    /**
     * A new instance is created on each initialize call, so anything observing an earlier instance
     * will not see later data.
     */
    var features: ObservableValue<List<Startup.Station.Feature>>? = null
        private set
    /**
     * Inner class, so its handlers reach this instance's navigator, view and strings.
     */
    var listener = ListenerImpl()
        private set

    val heroViewModel: HomeHeroVM by ActivityViewModelLazy(this, HomeHeroVM::class)
    val playerViewModel: SleepTimerViewModel by ActivityViewModelLazy(this, SleepTimerViewModel::class)

    interface HomeView : BaseViewModel2.BaseView<Home2FragmentVM> {
        fun share(shareTask: ShareSheet)
        fun showMetadata(actionSheetContent: ActionSheetContent, actionList: List<Action>)
        fun download(downloadRequest: DownloadRequest)
        fun openPage(phoneActions: PhoneActions)
        fun openDetail(phoneActions: PhoneActions, prefix: String)
        fun openWebLink(whatsAppLauncher: WhatsAppLauncher)
        fun openMailComposer(emailSender: EmailSender)
        fun sendEmail(emailAddresses: Array<String>)
        fun playEpisode(url: String?, title: String?, imageUrl: String?, isLive: Boolean)
        fun openLink(link: String, name: String?)
    }

    inner class ListenerImpl : VeltaRioCallback {
        override fun onChannelClick(channel: Startup.Station.Feed, feature: Startup.Station.Feature) {
            navigator?.showPageFor(PageNavigator.Page.ON_DEMAND_CHANNELS, feature, channel)
        }

        override fun showItems(actionSheetContent: ActionSheetContent, actionList: List<Action>) {
            view?.showMetadata(actionSheetContent, actionList)
        }

        override fun onSocialProfileClicked(socialProfile: SocialProfile) {
            // Profiles without a URL are ignored.
            val url = socialProfile.getUrl() ?: return
            navigator?.station?.openUrlExternally(url)
        }

        override fun onFeatureClicked(feature: Startup.Station.Feature) {
            navigator?.showPage(feature = feature)
        }

        override fun onStationClick(station: Startup.Station) {
            navigator?.showPageWithContent(PageNavigator.Page.STATION_CHANGE, content = station.stationId)
        }

        override fun onLinkSelected(link: Startup.Station.Link?, feature: Startup.Station.Feature) {
            navigator?.showPageWithContent(PageNavigator.Page.WEB, feature, content = link)
        }

        override fun onSocialItemSelected(socialItem: SocialItem, feature: Startup.Station.Feature) {
            navigator?.showPageWithContent(PageNavigator.Page.WEB, feature, null, socialItem)
        }

        override fun onItemClicked(item: NewsItem) {
            navigator?.showPageWithContent(PageNavigator.Page.NEWS_ITEM_DETAIL, item.feature, item.feed, item)
        }

        override fun onItemClick(item: YouTubeItem) {
            navigator?.showPageWithContent(PageNavigator.Page.YOU_TUBE_ITEM_DETAIL, item.feature, item.feed, item)
        }

        override fun onEpisodeClick(item: Episode) {
            // first() throws NoSuchElementException when no schedule feature exists, unlike
            // seekTo, which passes null via firstOrNull.
            val scheduleFeature =
                TemplateAppController.getFeaturesByType(Startup.FeatureType.SCHEDULE).first()
            // The content pair holds the day and the clicked episode's position in that day's
            // list; indexOf yields -1 when the episode is not in the list.
            val episodes = ScheduleFeedRepo.getEpisodesForDay(item.dayOfTheYear)
            navigator?.showPageWithContent(
                PageNavigator.Page.SCHEDULE_DETAIL,
                scheduleFeature,
                content = Pair(item.dayOfTheYear, episodes.indexOf(item))
            )
        }

        /**
         * Only the most recent disposer is kept, and it is the one disposed in onCleared.
         */
        override fun onDisposableReady(disposer: Disposer) {
            setDisposable(disposer)
        }

        override fun onTrackShare(track: TrackType) {
            // A missing store link or share text is passed on as an empty string rather than
            // aborting the share.
            val link = TemplateAppController.googlePlayStoreUrl
            view?.share(
                ShareMessages.shareTrack(
                    strings.share_track_text ?: "",
                    track.title,
                    track.artist,
                    TemplateAppController.currentStation?.name,
                    TemplateAppController.twitterHandle,
                    link ?: ""
                )
            )
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Nulling after dispose means a second onCleared call cannot dispose the same object
        // again.
        disposable?.dispose()
        disposable = null
    }

    /**
     * Left empty because the hero has nothing to bind back into this view model.
     */
    override fun bindViewModel(vm: HomeHeroVM) {}

    override fun openWhatsApp() {
        // Returns silently when no WhatsApp value is configured; emailUs, recordMessage, textUs
        // and callUs likewise do nothing when their value is missing.
        val whatsApp =
            TemplateAppController.whatsApp ?: return
        view?.openWebLink(WhatsAppLauncher(whatsApp))
    }

    override fun emailUs() {
        val email =
            TemplateAppController.emailAddress ?: return
        view?.openMailComposer(EmailSender(arrayOf(email)))
    }

    override fun recordMessage() {
        // The configured record-audio value is sent as the single entry of the address array.
        TemplateAppController.recordAudioUrls?.let { view?.sendEmail(arrayOf(it)) }
    }

    override fun textUs() {
        // The prefix defaults to an empty string when none is configured.
        TemplateAppController.smsNumber?.let { phoneNumber ->
            view?.openDetail(PhoneActions(phoneNumber), TemplateAppController.smsPrefix ?: "")
        }
    }

    override fun callUs() {
        TemplateAppController.telephone?.let { phoneNumber ->
            view?.openPage(PhoneActions(phoneNumber))
        }
    }

    override fun onShareStation(shareTask: ShareSheet) {
        view?.share(shareTask)
    }

    override fun download(downloadRequest: DownloadRequest) {
        view?.download(downloadRequest)
    }

    override fun play(url: String?, title: String?, imageUrl: String?, isLive: Boolean) {
        view?.playEpisode(url, title, imageUrl, isLive)
    }

    /**
     * Unlike onEpisodeClick, the second element of the content pair here is the episodeId as
     * received, not a list index.
     */
    override fun seekTo(dayOfTheYear: Int, episodeId: Int) {
        // Find the schedule feature to launch the detail page
        val scheduleFeature =
            TemplateAppController.getFeaturesByType(Startup.FeatureType.SCHEDULE).firstOrNull()
        navigator?.showPageWithContent(
            PageNavigator.Page.SCHEDULE_DETAIL,
            scheduleFeature,
            content = Pair(dayOfTheYear, episodeId)
        )
    }

    override fun onItemClicked(item: ODItem) {
        navigator?.showPageWithContent(PageNavigator.Page.ON_DEMAND, item.feature, item.feed, item)
    }

    override fun showMetadata(metadata: ActionSheetContent, actions: List<Action>) {
        view?.showMetadata(metadata, actions)
    }

    /**
     * Order matters: style must be assigned before backgroundColor is computed from it, and the
     * hero view model is given this view before its feature type is set.
     */
    fun initialize(layoutType: Startup.LayoutType, navigator: PageNavigator?) {
        style = TemplateAppController.style
        strings = LanguagesFeedRepo.strings
        primaryColor = OptionsProvider.getOptions()
        // Uses the navigator parameter directly, so the home page is shown even though the field
        // is assigned only on the next line.
        navigator?.showPage(PageNavigator.Page.HOME2, TemplateAppController.getHomeFeature())
        this.navigator = navigator
        heroViewModel.setView(this)
        heroViewModel.setFeatureType(Startup.FeatureType.HOME2)
        // For example, a LIGHT style with THEME_TWO or THEME_THREE gets cardThemeBackgroundColor,
        // while a LIGHT style with any other layout, or any non-light style, gets
        // primaryBackgroundColor.
        backgroundColor = if (style.type == Styles.StyleType.LIGHT) {
            when (layoutType) {
                Startup.LayoutType.THEME_TWO, Startup.LayoutType.THEME_THREE -> {
                    style.cardThemeBackgroundColor
                }
                else -> style.primaryBackgroundColor
            }
        } else style.primaryBackgroundColor
        view?.bindViewModel(this)

        features = ObservableValue()
        // Seeds the new observable with the repository's current feature list.
        features?.setData(VeltaRioRepo.getFeatures())
    }

    fun openSleepTimer() {
        // first() throws when no sleep timer feature exists, and nothing happens while navigator
        // is null.
        navigator?.showPage(
            PageNavigator.Page.SLEEP_TIMER,
            TemplateAppController.getFeaturesByType(Startup.FeatureType.SLEEP_TIMER).first()
        )
    }

    /**
     * Public so the section callback and other callers can hand over the disposer that onCleared
     * will release.
     */
    fun setDisposable(disposer: Disposer?) {
        disposable = disposer
    }

    override fun openLink(link: String, name: String?) {
        view?.openLink(link, name)
    }
}
