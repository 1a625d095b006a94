/*
 * Opens the debug dialog in a plain AppCompatActivity and walks the tester login. DebugTools is
 * set up and the tester flag reset first, so the options page offers the login. A click opens the
 * PIN page as the dialog's only child fragment. Each PIN is entered by setting the text field,
 * with no submit step, and the looper is idled so the check and any toast or fragment change run.
 * A wrong PIN only shows a toast; the right one sets the tester flag and swaps in the debug home
 * page.
 */
package login

import android.app.Application
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.test.core.app.ApplicationProvider
import app.config.DebugTools
import com.renvolia.framework.mvvvm.view.AIMEditText
import com.valdavio.replicapp.kebuena.R
import dialogs.DebugDialog
import dialogs.DebugHomeFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

/** The debug tools' tester login: the dialog's PIN page refuses a wrong PIN and takes the right one. */
@RunWith(RobolectricTestRunner::class)
class LoginFragmentTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    /**
     * Depth-first search that returns the first view of the given type, or null.
     */
    private fun <T : View> find(view: View, type: Class<T>): T? {
        if (type.isInstance(view)) return type.cast(view)
        if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i), type)?.let { return it }
        return null
    }

    @Test fun pinLoginRefusesAWrongPinAndMakesATesterWithTheRightOne() {
        DebugTools.init(app)
        DebugTools.setAimTester(false)
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        DebugTools.showDebugDialog(activity)
        // Idling commits the dialog's fragment transaction before it is looked up by tag.
        ShadowLooper.idleMainLooper()
        val dialog = activity.supportFragmentManager.findFragmentByTag("debug_dialog") as DebugDialog

        // the options page offers the tester login to a non-tester; it opens the PIN page
        dialog.requireView().findViewById<View>(R.id.debug_tester_login)!!.performClick()
        ShadowLooper.idleMainLooper()
        // single fails the test if the click left no child fragment, or more than one.
        val login = dialog.childFragmentManager.fragments.single() as LoginFragment
        val pin = find(login.requireView(), AIMEditText::class.java)!!

        // Setting the text alone triggers the check.
        pin.setText("1234")
        ShadowLooper.idleMainLooper()
        assertEquals("Wrong password", ShadowToast.getTextOfLatestToast())
        assertFalse(DebugTools.isAimTester)

        pin.setText("1928")
        ShadowLooper.idleMainLooper()
        assertTrue(DebugTools.isAimTester)
        // After a good PIN the login page is replaced, so the debug home page is the only child.
        assertTrue(dialog.childFragmentManager.fragments.single() is DebugHomeFragment)
    }
}
