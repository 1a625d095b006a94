/*
 * Drives the home hero card: it keeps a plain-text description in LiveData, builds the contact and
 * station actions for the action sheet, and passes card interactions on to an attached HeroView.
 * setFeatureType must run first: it sets the feature type on HomeHeroRepo, loads the valid slides,
 * and registers observers for hero state and notification details. Each of those observers
 * recomputes the description. onStop removes both observers and drops the slides, so
 * setFeatureType must be called again to resume. player must be assigned before any observer
 * fires, because updating the description reads it.
 */
package com.renvolia.templateapp.viewmodel.view

import actionsheet.Action
import actionsheet.ActionSheetContent
import android.os.Build
import android.text.Html
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.renvolia.templateapp.core.languages.LanguagesFeedRepo
import com.renvolia.templateapp.core.od.ODItem
import com.renvolia.templateapp.core.schedule.ScheduleFeedRepo
import com.renvolia.templateapp.core.startup.Startup
import com.renvolia.templateapp.core.styles.Styles
import config.AppConfig
import app.controller.TemplateAppController
import download.DownloadRequest
import app.home.hero.HomeHeroRepo
import app.ids.DrawableRes
import app.listener.Disposable
import app.media.NotificationData
import app.media.PlaybackController
import app.navigation.ShareMessages
import observable.BaseViewModel2
import observable.ObservableValue
import app.action.ActionType
import sections.HeroCardState
import app.share.ShareSheet
import app.station.StationPrefs
import util.ServiceChecks

class HomeHeroVM : BaseViewModel2<HomeHeroVM.HeroView>() {
    lateinit var style: Styles.Style
    lateinit var player: PlaybackController

    /**
     * Set through HeroActions.setDisposableFor, then disposed and cleared in onCleared.
     */
    private var disposable: Disposable? = null

    /**
     * Holds the last state the repo observer delivered, starting at STATE_UNKNOWN; player events
     * reuse it to recompute the description.
     */
    private var heroState = HomeHeroRepo.HeroState.STATE_UNKNOWN

    val description = MutableLiveData<String?>()
    val hasDescription = MutableLiveData<Boolean>()

    /**
     * setFeatureType replaces this with a fresh holder and onStop sets it to null, so callers must
     * null-check it and re-read it after setup.
     */
    var heroSlides: ObservableValue<List<Startup.Station.Feature.HeroSlide>?>? =
        ObservableValue()
        private set

    val actions = HeroActions()

    /**
     * The !! means a null state delivered to this observer would throw.
     */
    private val heroStateObserver = Observer<HomeHeroRepo.HeroState> { heroState: HomeHeroRepo.HeroState? ->
        this.onHeroStateChanged(heroState!!)
    }

    private val playerObserver = Observer<NotificationData> { pe: NotificationData? ->
        this@HomeHeroVM.onPlayerEvent(
            pe
        )
    }

    private fun onHeroStateChanged(heroState: HomeHeroRepo.HeroState) {
        this.heroState = heroState
        updateDescription(heroState)
    }

    /**
     * Picks the text by state. If playback is active in a show state, it uses the current show's
     * episode description. If playback is active in any other state, there is no description. If
     * nothing is playing, it uses the current service's description, but only when ServiceChecks
     * allows it.
     */
    private fun updateDescription(heroState: HomeHeroRepo.HeroState) {
        val repo = HomeHeroRepo
        val playbackActive = repo.isPlaybackActive(heroState)
        val showState = repo.isShowState(heroState)

        val show = ScheduleFeedRepo.getCurrentShow()
        var service = player.currentService
        // The service description is only used when the check passes
        if (service == null || !ServiceChecks.isAllowed(AppConfig.instance)) {
            service = null
        }

        var desc: String?
        if (playbackActive) {
            if (showState) {
                desc = if (show != null) show.episodeDescription else null
            } else {
                desc = null
            }
        } else {
            desc = if (service != null) service.description else null
        }

        // This is computed from the raw text before the HTML is stripped, so markup-only text such
        // as "<br>" still counts as having a description even though it renders blank.
        hasDescription.value = !desc.isNullOrEmpty()

        // API 24 and later use FROM_HTML_MODE_LEGACY, and older versions use the deprecated
        // one-argument form; both end as plain text with the tags removed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            desc = desc?.let { Html.fromHtml(it, Html.FROM_HTML_MODE_LEGACY).toString() }
        } else {
            desc = desc?.let {
                @Suppress("DEPRECATION")
                Html.fromHtml(it).toString()
            }
        }

        description.value = desc
    }

    public override fun onCleared() {
        super.onCleared()
        // Clearing the reference afterwards stops a later call from disposing the same object
        // twice.
        if (disposable != null) {
            disposable!!.dispose()
        }
        disposable = null
    }

    /**
     * Share is always first. Call, WhatsApp, SMS, email and record-message follow in that order,
     * each only when its controller value is non-empty and the state is playback-active or
     * nothing-playing. For example, with a telephone and an email set while nothing is playing,
     * the list is share, call, email.
     */
    fun createMenuItems(heroState: HomeHeroRepo.HeroState): MutableList<Action> {
        val actions: MutableList<Action> = ArrayList()
        val playbackActive = HomeHeroRepo.isPlaybackActive(heroState)
        val nothingPlayingState = HomeHeroRepo.isNothingPlayingState(heroState)

        val hasEmail = !TemplateAppController.emailAddress.isNullOrEmpty()
        val hasTelephone = !TemplateAppController.telephone.isNullOrEmpty()
        val hasSms = !TemplateAppController.smsNumber.isNullOrEmpty()
        val hasRecordAudio = !TemplateAppController.recordAudioUrls.isNullOrEmpty()
        val hasWhatsApp = !TemplateAppController.whatsApp.isNullOrEmpty()

        val canSelectDefaultStation = TemplateAppController.canSelectDefaultStation()
        val currentStation = TemplateAppController.currentStation
        val currentStationId = currentStation?.stationId
        val defaultStationId = StationPrefs.getStation()?.stationId
        val strings = LanguagesFeedRepo.strings

        actions.add(
            Action(DrawableRes.SHARE, strings.options_menu_share ?: "", ActionType.SHARE) {
                // The view is reached only when share content is produced; a null result is
                // dropped.
                ShareMessages.shareCurrentContent(LanguagesFeedRepo.strings) {
                    it?.let { this@HomeHeroVM.view?.onShareStation(it) }
                }
            }
        )

        if (hasTelephone && (playbackActive || nothingPlayingState)) {
            actions.add(
                Action(DrawableRes.CALL_US, strings.options_menu_call_studio ?: "", ActionType.CALL_US) {
                    this@HomeHeroVM.view?.callUs()
                }
            )
        }
        if (hasWhatsApp && (playbackActive || nothingPlayingState)) {
            actions.add(
                Action(DrawableRes.WHATS_APP, strings.options_menu_whatsapp ?: "", ActionType.WHATS_APP) {
                    this@HomeHeroVM.view?.openWhatsApp()
                }
            )
        }
        if (hasSms && (playbackActive || nothingPlayingState)) {
            actions.add(
                Action(DrawableRes.TEXT_US, strings.options_menu_sms ?: "", ActionType.TEXT_US) {
                    this@HomeHeroVM.view?.textUs()
                }
            )
        }
        if (hasEmail && (playbackActive || nothingPlayingState)) {
            actions.add(
                Action(DrawableRes.EMAIL_US, strings.options_menu_email ?: "", ActionType.EMAIL_US) {
                    this@HomeHeroVM.view?.emailUs()
                }
            )
        }

        if (hasRecordAudio && (playbackActive || nothingPlayingState)) {
            actions.add(
                Action(
                    DrawableRes.RECORD_MESSAGE,
                    strings.options_menu_record_message ?: "",
                    ActionType.RECORD_MESSAGE
                ) {
                    this@HomeHeroVM.view?.recordMessage()
                }
            )
        }

        // Offered only when the current station is not already the saved default
        if (canSelectDefaultStation && currentStationId != null && currentStationId != defaultStationId) {
            actions.add(
                Action(
                    DrawableRes.SET_AS_DEFAULT_STATION,
                    strings.set_default_station ?: "",
                    ActionType.SET_AS_DEFAULT_STATION
                ) {
                    // Saves the station id captured when the menu was built, not the station that
                    // is current when the item is tapped.
                    StationPrefs.saveCustomStation(currentStationId)
                }
            )
        }

        return actions
    }

    /**
     * Each call creates a new slides holder, so anything still observing the previous heroSlides
     * object will not see the new list.
     */
    fun setFeatureType(homeFeatureType: Startup.FeatureType) {
        val repo = HomeHeroRepo
        repo.setHomeFeatureType(homeFeatureType)
        this.heroSlides = ObservableValue()
        this.heroSlides!!.setData(repo.getValidSlides())
        repo.observeHeroState(heroStateObserver)
        TemplateAppController.observeNotificationDetail(playerObserver)
    }

    /**
     * Undoes setFeatureType: both observers are removed, and the slides are cleared before the
     * reference is nulled.
     */
    override fun onStop() {
        super.onStop()
        HomeHeroRepo.removeHeroStateObserver(heroStateObserver)
        TemplateAppController.removeNotificationDetailObserver(playerObserver)
        heroSlides?.setValue(null)
        heroSlides = null
    }

    /**
     * The notification payload is not read; any player notification only recomputes the
     * description against the cached hero state.
     */
    private fun onPlayerEvent(nd: NotificationData?) {
        updateDescription(heroState)
    }

    /**
     * Handed to the hero card. Most calls pass straight to the view and are dropped when no view
     * is attached. shareStation builds share content first. showMetadata pairs the sheet with menu
     * items built from the repo's current hero state rather than the cached one.
     */
    inner class HeroActions : HeroCardState {
        override fun textUs() {
            this@HomeHeroVM.view?.textUs()
        }

        override fun openWhatsApp() {
            this@HomeHeroVM.view?.openWhatsApp()
        }

        override fun callUs() {
            this@HomeHeroVM.view?.callUs()
        }

        override fun onItemClicked(odItem: ODItem) {
            this@HomeHeroVM.view?.onItemClicked(odItem)
        }

        override fun shareStation() {
            ShareMessages.shareCurrentContent(LanguagesFeedRepo.strings) {
                it?.let { this@HomeHeroVM.view?.onShareStation(it) }
            }
        }

        override fun recordMessage() {
            this@HomeHeroVM.view?.recordMessage()
        }

        override fun showMetadata(metadata: ActionSheetContent) {
            this@HomeHeroVM.view?.showMetadata(
                metadata,
                this@HomeHeroVM.createMenuItems(HomeHeroRepo.getHeroState())
            )
        }

        override fun emailUs() {
            this@HomeHeroVM.view?.emailUs()
        }

        override fun download(downloadRequest: DownloadRequest) {
            this@HomeHeroVM.view?.download(downloadRequest)
        }

        override fun seekTo(position: Int, duration: Int) {
            this@HomeHeroVM.view?.seekTo(position, duration)
        }

        override fun play(url: String?, title: String?, imgUrl: String?, isOD: Boolean) {
            this@HomeHeroVM.view?.play(url, title, imgUrl, isOD)
        }

        override fun setDisposableFor(disposer: Disposable) {
            this@HomeHeroVM.setDisposable(disposer)
        }

        override fun openLink(link: String, text: String?) {
            this@HomeHeroVM.view?.openLink(link, text)
        }
    }

    interface HeroView : BaseViewModel2.BaseView<HomeHeroVM> {
        fun textUs()
        fun openWhatsApp()
        fun callUs()
        fun onItemClicked(odItem: ODItem)
        fun onShareStation(shareContent: ShareSheet)
        fun recordMessage()
        fun emailUs()
        fun download(downloadRequest: DownloadRequest)
        fun seekTo(position: Int, duration: Int)
        fun play(url: String?, title: String?, imgUrl: String?, isOD: Boolean)
        fun showMetadata(metadata: ActionSheetContent, actions: List<Action>)
        fun openLink(link: String, text: String?)
    }

    /**
     * Replaces the stored reference; only the one held at onCleared gets disposed there.
     */
    fun setDisposable(d: Disposable?) {
        this.disposable = d
    }
}
