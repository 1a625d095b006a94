package app.player

import app.controller.ActivityViewModelLazy
import app.controller.TemplateAppController
import app.media.PlaybackController
import app.settings.model.AppTheme
import com.renvolia.templateapp.core.viewmodel.view.playbar.TAPlayBarVM
import observable.BaseViewModel2

/**
 * View model of the player page: the now-playing detail the play bar shows (title, subtitle, artwork and the
 * playback state of what plays) and the page's play button.
 */
class PlayerFragmentVM : BaseViewModel2<PlayerFragmentVM.PlayerView>() {

    interface PlayerView : BaseViewModel2.BaseView<PlayerFragmentVM>

    // the app's playback controller
    var player: PlaybackController = media.PlaybackController

    // now playing
    val playBar by ActivityViewModelLazy(this, TAPlayBarVM::class)

    fun start() {
        playBar.player = player
        playBar.primaryColor = AppTheme.getColorCode()
        playBar.refreshState()
        getView()?.bindViewModel(this)
    }

    /**
     * The play button: plays what the player holds, else the current station, or stops it (pauses, for on demand)
     * while it plays.
     */
    fun togglePlayback() {
        val detail = playBar.viewModel.serviceViewModel
        if (detail.currentService2 == null) {
            detail.setCurrentService(player.currentService ?: TemplateAppController.currentStation)
        }
        detail.retry()
    }
}
