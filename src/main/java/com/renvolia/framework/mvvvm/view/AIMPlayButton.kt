/*
 * The icons are loaded once and mutated, so tinting this button leaves other users of the same
 * resources unchanged. updateState, setPlayDrawable and applyLabels each store their input and
 * then call applyState. applyState derives the icon and content description from the current
 * state, the pause flag and the labels. The init call runs after the fields are set, so a new
 * button shows the play icon with no description until labels arrive.
 */
package com.renvolia.framework.mvvvm.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageButton
import androidx.core.content.ContextCompat
import app.media.AudioEvent.PlaybackState
import com.valdavio.replicapp.kebuena.R

/**
 * The play button: shows play while stopped or paused, pause (or stop, for a stream that can't pause) while
 * playing or buffering. Its content description is the label of what a tap does.
 */
open class AIMPlayButton(context: Context, attrs: AttributeSet?) : AppCompatImageButton(context, attrs) {
    /**
     * Replaceable only through setPlayDrawable, which redraws at once.
     */
    var playDrawable: Drawable? = ContextCompat.getDrawable(context, R.drawable.ic_play)?.mutate()
        private set
    val pauseDrawable: Drawable? = ContextCompat.getDrawable(context, R.drawable.ic_pause)?.mutate()
    val stopDrawable: Drawable? = ContextCompat.getDrawable(context, R.drawable.ic_stop)?.mutate()

    var state = PlaybackState.UNKNOWN
        private set
    private var canPause = true
    private var playLabel: String? = null
    private var pauseLabel: String? = null
    private var stopLabel: String? = null

    init {
        applyState()
    }

    fun updateState(newState: PlaybackState, canPause: Boolean?) {
        // A null flag counts as pausable, so only an explicit false shows the stop icon and label.
        this.canPause = canPause ?: true
        state = newState
        applyState()
    }

    fun setPlayDrawable(drawable: Drawable?) {
        playDrawable = drawable
        applyState()
    }

    fun applyLabels(playLabel: String?, pauseLabel: String?, stopLabel: String?) {
        this.playLabel = playLabel
        this.pauseLabel = pauseLabel
        this.stopLabel = stopLabel
        applyState()
    }

    private fun applyState() {
        // Buffering counts as playing, so the button offers pause or stop while the stream loads.
        // UNKNOWN and every other state show play.
        val playing = state == PlaybackState.PLAYING || state == PlaybackState.BUFFERING
        if (playing) {
            setImageDrawable(if (canPause) pauseDrawable else stopDrawable)
            contentDescription = if (canPause) pauseLabel else stopLabel
        } else {
            setImageDrawable(playDrawable)
            contentDescription = playLabel
        }
        invalidate()
    }
}
