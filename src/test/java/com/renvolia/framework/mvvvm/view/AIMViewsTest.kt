/*
 * Measures AIMAspectRatioFrameLayout and steps AIMPlayAndProgressButton through playback states
 * with the setLabels and setState binding functions. It checks the drawable and the content
 * description that each state selects.
 */
package com.renvolia.framework.mvvvm.view

import android.view.View.MeasureSpec
import androidx.test.core.app.ApplicationProvider
import app.media.AudioEvent.PlaybackState
import app.ui.bindings.setLabels
import app.ui.bindings.setState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AIMViewsTest {
    private val context = ApplicationProvider.getApplicationContext<android.content.Context>()

    @Test
    fun aspectRatioLayoutTakesItsHeightFromItsWidth() {
        val layout = AIMAspectRatioFrameLayout(context, null)
        layout.setAspectRatio(1.6f)
        // The width is exact and the height unspecified, so the height comes only from the ratio:
        // 320 / 1.6 = 200.
        layout.measure(MeasureSpec.makeMeasureSpec(320, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED))
        assertEquals(320, layout.measuredWidth)
        assertEquals(200, layout.measuredHeight)
    }

    @Test
    fun playButtonOffersStopForAStreamThatCannotPause() {
        val button = AIMPlayAndProgressButton(context, null)
        button.setLabels("Play", "Pause", "Stop")
        assertSame(button.playDrawable, button.drawable)
        assertEquals("Play", button.contentDescription)
        // The second argument tells whether the stream can pause; a playing stream that cannot
        // pause gets the stop drawable and the "Stop" label.
        button.setState(PlaybackState.PLAYING, false)
        assertSame(button.stopDrawable, button.drawable)
        assertEquals("Stop", button.contentDescription)
        button.setState(PlaybackState.PLAYING, true)
        assertSame(button.pauseDrawable, button.drawable)
        // A null state takes the button back to its play drawable and label.
        button.setState(null, true)
        assertEquals("Play", button.contentDescription)
    }
}
