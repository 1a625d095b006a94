/*
 * Exposes whether the player's current source is on-demand IP content (SourceType.IP_OD) as
 * LiveData, and can start the current station's live stream. player must be assigned before
 * subscribe. subscribe seeds the flag from the current source and registers as a queue listener,
 * and onStop unregisters it.
 */
package com.renvolia.templateapp.viewmodel.view

import androidx.lifecycle.MutableLiveData
import com.renvolia.templateapp.core.languages.Languages
import app.controller.TemplateAppController
import app.media.MediaService
import app.media.PlayableSource
import media.PlaybackController
import app.media.SourceListener
import app.media.SourceType
import observable.BaseViewModel2
import app.settings.model.ColorCode
import player.playDetail

class LiveIndicatorVM : BaseViewModel2<Any>(), SourceListener {
    lateinit var player: PlaybackController
    lateinit var strings: Languages.Language.Strings
    lateinit var primaryColor: ColorCode

    val ipOdActive = MutableLiveData<Boolean>(false)

    fun subscribe() {
        val source = player.currentSource
        // A null current source gives false.
        ipOdActive.setValue(source?.type == SourceType.IP_OD)
        player.addQueueListener(this)
    }

    override fun onStop() {
        super.onStop()
        player.removeQueueListener(this)
    }

    override fun onServiceChanged(service: MediaService) {
        // Only source changes affect the indicator
    }

    fun startLiveStream() {
        TemplateAppController.currentStation?.playDetail()
    }

    /**
     * Every source change resets the flag, while service changes are ignored.
     */
    override fun onSourceChanged(source: PlayableSource) {
        ipOdActive.setValue(source?.type == SourceType.IP_OD)
    }
}
