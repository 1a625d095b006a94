/*
 * Holds display and playback state for one on-demand item. bind sets the title, short date, login
 * lock state, image id and a download request. It then initialises the DownloadPlayerViewModel
 * with the item, its playlist, player and downloadManager. Those two are lateinit, so callers must
 * assign both before bind or reading them throws. lockState follows LaunchDelegate.loginState
 * through an observeForever observer that onCleared removes. A play click launches login when the
 * item is locked and otherwise retries playback; a download click hands a titled request to the
 * view.
 */
package com.renvolia.templateapp.viewmodel.adapter.od

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.renvolia.templateapp.core.languages.Languages
import com.renvolia.templateapp.core.od.ODItem
import com.renvolia.templateapp.core.startup.Startup
import com.renvolia.templateapp.core.styles.Styles
import app.controller.ActivityViewModelLazy
import app.controller.TemplateAppController
import dates.formatDate
import dates.toDate
import download.DownloadManager3
import download.DownloadRequest
import app.imagekey.StationFeedDefaultImageKey
import app.launch.LaunchDelegate
import androidx.core.text.HtmlCompat as HtmlText
import app.media.MediaService
import app.media.PlaybackController
import observable.BaseViewModel2
import app.player4.DownloadPlayerViewModel
import app.settings.model.ColorCode

class ODItemVM : BaseViewModel2<ODItemVM.ODItemView> () {

    //region Public Variables */

    lateinit var strings: Languages.Language.Strings
    lateinit var style: Styles.Style
    lateinit var primaryColor: ColorCode

    var item: ODItem? = null
        private set
    var title: String? = null
        private set
    var date: String? = null
        private set

    lateinit var player: PlaybackController
    lateinit var downloadManager: DownloadManager3

    //endregion

    //region Private Variables */

    private var layoutType : Startup.LayoutType? = null
    private var downloadRequest: DownloadRequest? = null

    private var loginSource : MutableLiveData<Boolean?>? = null

    private val playlistVmLazy: Lazy<DownloadPlayerViewModel> = ActivityViewModelLazy(this, DownloadPlayerViewModel::class)
    val playlistVm get() = playlistVmLazy.value

    /**
     * A null login value falls back to isLoggedIn(); without a bound item or feature, lockState
     * keeps its current value.
     */
    private val loginObserver = Observer<Boolean?> { loggedIn ->
        lockState.value = item?.feature?.shouldLockForLoginState(loggedIn ?: LaunchDelegate.isLoggedIn()) ?: lockState.value
    }

    //endregion

    //region Data */

    val lockState = MutableLiveData<Boolean>()
    var itemId: Int? = null
        private set

    //endregion

    //region Setup/Breakdown */

    override fun onCleared() {
        super.onCleared()
        loginSource?.removeObserver(loginObserver)
    }

    //endregion

    //region Bind */

    fun bind(theme: Startup.LayoutType, odItem: ODItem, playlist: List<ODItem>) {

        layoutType = theme

        this.item = odItem

        // Null when publishDate is missing or does not parse; the pattern gives day, abbreviated
        // month and four-digit year.
        this.date = odItem.publishDate?.let { it.toDate() }?.let { it.formatDate(pattern = "d MMM yyyy") }
        // Strips HTML markup so the title is plain text; a null title becomes empty.
        this.title = HtmlText.fromHtml(odItem.title ?: "", 0).toString()
        lockState.value = odItem.feature.shouldLockForLoginState(LaunchDelegate.isLoggedIn())

        loginSource = LaunchDelegate.loginState
        // onCleared removes this observer, since observeForever does not detach it with any
        // lifecycle.
        loginSource?.observeForever(loginObserver)

        // get item id
        val stationId = TemplateAppController.currentStation?.stationId
        val featureId = odItem.feature.id
        val feedId = odItem.feed.id
        // itemId is left unchanged when any of the station, feature or feed ids is missing.
        if (stationId != null && featureId != null && feedId != null) {
            itemId =  StationFeedDefaultImageKey(stationId, featureId, feedId).getResId()
        }

        // setup request
        downloadRequest = DownloadRequest(odItem = odItem)

        // setup playlist
        playlistVm.initDownload(service = odItem, playlist = playlist, player = player, downloadManager = downloadManager)

    }

    //endregion

    //region Play click */

    fun onPlayClick() {
        val item = this.item
        val feature = item?.feature

        // With no bound item or feature the login prompt is skipped and the playback retry runs
        // instead.
        val showPrompt = item != null && feature != null && feature.shouldLockForLoginState(LaunchDelegate.isLoggedIn())

        if (showPrompt) {
            LaunchDelegate.launchLogin(false)
        } else {
            playlistVm.retry()
        }

    }

    //endregion

    //region Download click */

    fun onDownloadClick() {
        val item = item ?: return
        // Unlike the request built in bind, this one carries the item's downloadTitle.
        val request = DownloadRequest(item.downloadTitle, odItem = item)
        view?.startDownload(request)
    }

    //endregion

    //region Is available on */

    fun isAvailableOn(service: MediaService?) = playlistVm.isCurrentService(service)

    //endregion

    //region View */

    interface ODItemView : BaseView<ODItemVM> {
        fun startDownload(request: DownloadRequest)
    }

    //endregion

}
