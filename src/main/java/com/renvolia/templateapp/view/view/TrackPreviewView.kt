/*
 * Play button with a progress bar for a track preview. It inflates its own layout into itself and
 * looks up its child views once inflation finishes. Callers push in the playback state, progress,
 * colour and strings. Each value is cached in a field, so values set before the children exist are
 * applied again in onFinishInflate. The playback state controls whether the progress parts are
 * visible, the button's state and the accessibility description.
 */
package com.renvolia.templateapp.view.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.renvolia.framework.mvvvm.view.AIMHorizontalProgressPanel
import com.renvolia.framework.mvvvm.view.AIMPlayAndProgressButton
import com.renvolia.templateapp.core.languages.Languages
import app.home.sections.PreviewBindingAdapters
import app.ids.LayoutIds
import app.ids.ViewIds
import app.media.AudioEvent
import app.ui.bindings.setState

class TrackPreviewView(
    context: Context,
    attrs: AttributeSet
) :
    FrameLayout(
        context,
        attrs
    ) {

    private var playButton: AIMPlayAndProgressButton? = null
    private var progressPanel: AIMHorizontalProgressPanel? = null
    private var progressView: View? = null
    /**
     * Together with the next three fields, this caches input so it can be replayed after
     * inflation, and each one stays null until its setter is called.
     */
    private var playbackState: AudioEvent.PlaybackState? = null
    private var progress: Int? = null
    private var progressColor: Int? = null
    private var strings: Languages.Language.Strings? = null

    private fun initialize(context: Context) {
        inflateLayout(context)
    }

    private fun inflateLayout(context: Context) {
        val inflater: LayoutInflater =
            context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Passing this as the root attaches the inflated views directly as children of the frame.
        inflater.inflate(LayoutIds.trackPreview, this)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        playButton = findViewById(ViewIds.playButton)
        progressPanel = findViewById(ViewIds.progressPanel)
        progressView = findViewById(ViewIds.progressView)

        // Replays the cached state into the views that were just found. A missing progress value
        // becomes 0, and the colour is applied only if one was set.
        PreviewBindingAdapters.bind(this, playbackState)
        setProgress(progress ?: 0)
        progressColor?.let { setProgressColor(it) }
    }

    /**
     * The default label is play, so a null state keeps that label. BUFFERING and PLAYING switch it
     * to pause, while UNKNOWN, PAUSED and STOPPED keep play. If strings have not been set, the
     * description becomes null.
     */
    fun setContentDescriptionFor(playbackState: AudioEvent.PlaybackState?) {
        contentDescription = strings?.access_home_play_button
        when (playbackState) {
            null -> return
            AudioEvent.PlaybackState.UNKNOWN -> {
                contentDescription = strings?.access_home_play_button
            }
            AudioEvent.PlaybackState.BUFFERING -> {
                contentDescription = strings?.access_home_pause_button
            }
            AudioEvent.PlaybackState.PLAYING -> {
                contentDescription = strings?.access_home_pause_button
            }
            AudioEvent.PlaybackState.PAUSED -> {
                contentDescription = strings?.access_home_play_button
            }
            AudioEvent.PlaybackState.STOPPED -> {
                contentDescription = strings?.access_home_play_button
            }
            else -> {}
        }
    }

    fun setPlaybackState(playbackState: AudioEvent.PlaybackState) {
        this.playbackState = playbackState
        when (playbackState) {
            // INVISIBLE hides the progress views but keeps their space, so the button does not
            // shift when playback starts.
            AudioEvent.PlaybackState.UNKNOWN, AudioEvent.PlaybackState.STOPPED -> {
                progressPanel?.visibility = View.INVISIBLE
                progressView?.visibility = View.INVISIBLE
                playButton?.visibility = View.VISIBLE
            }
            AudioEvent.PlaybackState.PAUSED,
            AudioEvent.PlaybackState.BUFFERING,
            AudioEvent.PlaybackState.PLAYING -> {
                progressPanel?.visibility = View.VISIBLE
                // Reapplies the stored progress when the panel becomes visible, or 0 if none was
                // stored.
                setProgress(progress ?: 0)
                progressView?.visibility = View.VISIBLE
                playButton?.visibility = View.VISIBLE
            }
            else -> {}
        }
        // The button and the accessibility label are updated for every state, including those that
        // fall into the empty else branch.
        playButton?.setState(playbackState, true)
        setContentDescriptionFor(playbackState)
    }

    fun setProgress(progress: Int) {
        this.progress = progress
        progressPanel?.setProgress(progress)
    }

    fun setProgressColor(color: Int) {
        this.progressColor = color
        progressPanel?.setBackgroundColor(color)
    }

    fun setStrings(strings: Languages.Language.Strings) {
        this.strings = strings
        // Re-runs the description update with the cached state, so the label switches to the new
        // strings straight away.
        setContentDescriptionFor(playbackState)
    }

    /**
     * Declared after all property initializers, so those fields are already set to null before
     * inflation runs.
     */
    init {
        initialize(context)
    }
}
