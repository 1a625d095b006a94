/*
 * Shows the newest podcast episode in a hero slot and keeps it up to date. bindSlide draws the
 * latest item at once if there is one, then registers onItemChanged with ODFeedRepo so that each
 * later item also goes through showItem. showItem sets up a download player model, formats the
 * publish date into date and binds the shared itemVM, and the options sheet header is read from
 * those values. player must be assigned before bindSlide, because showItem uses it straight away.
 * Download and more-info actions go to the attached LatestPodcast1View, and onCleared unregisters
 * the observer.
 */
package com.renvolia.templateapp.viewmodel.adapter.home.hero.latestpodcast1

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

import actionsheet.ActionSheetContent
import actionsheet.ActionSheetViewModel
import app.controller.ActivityViewModelLazy
import dates.formatTo
import download.DownloadRequest
import app.media.PlaybackController
import app.settings.model.ColorCode
import observable.BaseViewModel
import app.player4.DownloadPlayerViewModel
import sections.SectionAction

import com.renvolia.templateapp.core.languages.Languages
import com.renvolia.templateapp.core.od.ODFeedRepo
import com.renvolia.templateapp.core.od.ODItem
import com.renvolia.templateapp.core.startup.Startup
import com.renvolia.templateapp.core.styles.Styles
import com.renvolia.templateapp.viewmodel.adapter.od.ODItemVM

import java.util.Date
import java.util.Locale

class LatestPodcast1VM : ActionSheetViewModel<LatestPodcast1VM.LatestPodcast1View>(), ODItemVM.ODItemView {

    private var slide: Startup.Station.Feature.HeroSlide? = null

    lateinit var style: Styles.Style
    lateinit var strings: Languages.Language.Strings
    lateinit var primaryColor: ColorCode
    lateinit var player: PlaybackController

    val date = MutableLiveData<String>()

    /**
     * A null item is ignored, so the last episode shown stays on screen.
     */
    private val onItemChanged: Observer<ODItem?> =
        Observer<ODItem?> { tvdetail ->
            tvdetail?.let {
                showItem(it)
            }
        }

    fun bindSlide(slide: Startup.Station.Feature.HeroSlide) {
        this.slide = slide
        // set the latest item straight away if we have one
        ODFeedRepo.getLatestPodcast()?.let {
            showItem(it)
        }
        // and keep observing it
        ODFeedRepo.startObservingLatestPodcast(onItemChanged)
    }

    fun showItem(latestODItem: ODItem) {
        DownloadPlayerViewModel().setup(
            latestODItem,
            listOf(latestODItem),
            player,
        )
        // The pattern gives the day without a leading zero, an abbreviated month name and a
        // four-digit year, all in the device locale.
        date.setValue(Date(latestODItem.publishDateMs).formatTo(Locale.getDefault(), "d MMM yyyy"))
        itemVM.bind(
            Startup.LayoutType.THEME_ONE,
            latestODItem,
            listOf(latestODItem),
        )
        itemVM.setView(this)
    }

    public override fun onCleared() {
        super.onCleared()
        // This pairs with startObservingLatestPodcast in bindSlide; without it, onItemChanged
        // would keep calling showItem after this model is cleared.
        ODFeedRepo.stopObservingLatestPodcast(onItemChanged)
    }

    fun onMoreInfoClicked() {
        with(getView()) {
            this?.navigate(SectionAction.MORE_INFO)
        }
    }

    val itemVM: ODItemVM by ActivityViewModelLazy(this, ODItemVM::class)

    interface LatestPodcast1View : BaseViewModel.BaseView<LatestPodcast1VM> {
        fun onDownload(downloadRequest: DownloadRequest)
        fun navigate(action: SectionAction)
    }

    override fun bindViewModel(vm: ODItemVM) {}

    /** The options sheet's header: the newest episode's image, title and date */
    override fun getActionSheetContent() = ActionSheetContent(
        itemVM.item?.downloadImageUrl, itemVM.item?.feed?.thumbnailImageUrl, itemVM.itemId, itemVM.title ?: "", date.value ?: ""
    )

    /**
     * Nothing happens when no view is attached.
     */
    override fun startDownload(downloadRequest: DownloadRequest) {
        with(getView()) {
            this?.onDownload(downloadRequest)
        }
    }

}
