/*
 * Drives a home-screen hero that mirrors on-demand playback: it shows the playing ODItem or
 * Episode and tracks its progress, or falls back to the slide image when neither is current. The
 * player must be assigned before attach. attach stores the slide, renders once, then registers a
 * queue listener and a state listener on the player, and onCleared removes both. A service change
 * re-reads progress and re-renders through refreshState, while progress events update only
 * progress.
 */
package com.renvolia.templateapp.viewmodel.adapter.home.hero.podcasts1

import androidx.lifecycle.MutableLiveData

import actionsheet.ActionSheetContent
import base.BaseViewModel
import app.settings.model.ColorCode
import com.renvolia.templateapp.core.languages.Languages
import com.renvolia.templateapp.core.od.ODItem
import com.renvolia.templateapp.core.schedule.Episode
import com.renvolia.templateapp.core.startup.Startup
import com.renvolia.templateapp.core.styles.Styles
import app.controller.TemplateAppController
import app.media.AudioEvent
import app.media.MediaService
import app.media.PlayableSource
import app.media.PlaybackController
import app.media.PlayerEventListener
import app.media.SourceListener
import app.media.SourceType
import observable.BaseViewModel2 as BaseVM
import sections.SectionAction as HeroAction

class Podcasts1VM : BaseViewModel<Podcasts1VM.Listener>() {

    interface Listener : BaseVM.BaseView<Podcasts1VM> {

        fun navigate(action: HeroAction)

    }

    lateinit var strings: Languages.Language.Strings
    lateinit var style: Styles.Style
    lateinit var primaryColor: ColorCode

    private var heroSlide: Startup.Station.Feature.HeroSlide? = null

    lateinit var player: PlaybackController
    /**
     * Holds the service seen by the previous refreshState, so text and images are rewritten only
     * when the service changes.
     */
    private var lastService: MediaService? = null

    val title = MutableLiveData<String>()
    val imageUrl = MutableLiveData<String>()
    val thumbnailUrl = MutableLiveData<String>()
    val showing = MutableLiveData<Boolean>()
    val active = MutableLiveData<Boolean>()
    val progress = MutableLiveData<Int>()

    /**
     * A null title becomes an empty string, and the last argument is always empty.
     */
    override fun actionSheetContent(): ActionSheetContent =
            ActionSheetContent(imageUrl.value, thumbnailUrl.value, null, title.value ?: "", "")

    private val playerListener = object : PlayerEventListener {

        override fun playerEventReceived(evt: AudioEvent) {

            // Only progress events from an IP_OD source count; every other event leaves progress
            // unchanged.
            if (evt.currentSourceType == SourceType.IP_OD && evt.event == AudioEvent.PlayerEvent.PROGRESS) {

                // A missing data bundle and a missing key both give 0.
                progress.value = evt.data?.getInt("progress", 0) ?: 0

            }

        }

    }

    private var serviceListener = object : SourceListener {

        override fun onSourceChanged(source: PlayableSource) {

        }

        override fun onServiceChanged(service: MediaService) {

            // Seeds progress from the player, so a new service does not show the old one's value
            // until its first progress event.
            progress.value = player.progress

            refreshState()

        }

    }

    private fun refreshState() {

        val currentService = player.currentService

        if (currentService is ODItem) {

            showing.value = true
            active.value = true

            // Repeated refreshes for the same item skip rewriting title and images, but showing
            // and active are still set.
            if (currentService != lastService) {

                title.value = currentService.title

                imageUrl.value = currentService.imageUrl
                thumbnailUrl.value = currentService.feed.thumbnailImageUrl

            }

        } else if (currentService is Episode) {

            showing.value = true
            active.value = true

            if (currentService != lastService) {

                title.value = currentService.title

                // Prefers the square image and falls back to widescreen when it is null.
                imageUrl.value = currentService.getSquareImage() ?: currentService.getWidescreenImage()
                thumbnailUrl.value = TemplateAppController.getDefaultImageUrl(Startup.FeatureType.SCHEDULE)

            }

        } else {

            showing.value = false
            active.value = false

            title.value = ""

            // The idle state shows the hero slide's own image with no thumbnail, or null before
            // attach has stored a slide.
            imageUrl.value = heroSlide?.url
            thumbnailUrl.value = null

        }

        // Recorded in every branch, including when nothing playable is current. So going A, then
        // nothing, then A again rewrites A's details.
        lastService = currentService

    }

    fun attach(slide: Startup.Station.Feature.HeroSlide) {

        heroSlide = slide

        refreshState()

        // Rendering first means the hero is correct before any player callback arrives.
        player.also { p ->

            p.addQueueListener(serviceListener)

            p.addStateListener(playerListener)

        }

    }

    override fun onCleared() {
        super.onCleared()

        player.also { p ->

            p.removeQueueListener(serviceListener)
            p.removeStateListener(playerListener)

        }

    }

    fun onMoreInfoClicked() {

        view()?.navigate(HeroAction.MORE_INFO)

    }

    fun onMoreClicked() {

        view()?.navigate(HeroAction.MORE)

    }

}
