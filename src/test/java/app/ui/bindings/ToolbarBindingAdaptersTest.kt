/*
 * Drives the app toolbar's navigation setup directly. When the back arrow is shown, clicking it is
 * counted by a listener. Once the handed-over disposable is disposed, clicks are no longer
 * counted. Turning navigation off removes the arrow. The arrow is clicked by finding the toolbar's
 * ImageButton child.
 */
package app.ui.bindings

import android.view.ContextThemeWrapper
import android.widget.ImageButton
import androidx.test.core.app.ApplicationProvider
import app.listener.Disposable
import com.renvolia.framework.mvvvm.view.AIMToolbar
import com.valdavio.replicapp.kebuena.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ToolbarBindingAdaptersTest {

    /**
     * Built with the app's theme rather than the bare application context.
     */
    private val toolbar = AIMToolbar(ContextThemeWrapper(ApplicationProvider.getApplicationContext(), R.style.AppTheme))

    /**
     * Counts back clicks and keeps the disposable the toolbar hands over.
     */
    private class Listener : TabBindingAdapter {
        var backClicks = 0
        var disposable: Disposable? = null
        override fun onBackClicked() { backClicks++ }
        override fun onDisposableReady(disposable: Disposable) { this.disposable = disposable }
    }

    /**
     * The navigation arrow is the first ImageButton among the toolbar's children; clicking it runs
     * whatever listener it holds.
     */
    private fun clickNavigation() {
        (0 until toolbar.childCount).map { toolbar.getChildAt(it) }
            .filterIsInstance<ImageButton>().first().performClick()
    }

    /** A shown back arrow hands its clicks to the view model's listener until the listener disposes of it */
    @Test fun backArrowClicksReachTheListenerUntilDisposed() {
        val listener = Listener()
        // true asks for the back arrow, so a navigation icon must be set afterwards.
        toolbar.setupToolbar(null, "#FF0000", true, listener)
        assertNotNull(toolbar.navigationIcon)
        clickNavigation()
        assertEquals(1, listener.backClicks)
        // After disposal, a second click must leave the count at 1.
        listener.disposable!!.dispose()
        clickNavigation()
        assertEquals(1, listener.backClicks)
    }

    /** Navigation switched off leaves the toolbar without a back arrow */
    @Test fun hiddenNavigationRemovesTheArrow() {
        // Navigation is enabled first, so there is an arrow for the second call to remove.
        toolbar.setNavigation(null, null, true, Listener())
        toolbar.setNavigation(null, null, false, Listener())
        assertNull(toolbar.navigationIcon)
    }
}
