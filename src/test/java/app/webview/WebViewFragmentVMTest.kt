/*
 * Checks how the web page view model handles a link. Ordinary links return false and stay in the
 * page. A tel: link returns true and reaches the view as a PhoneActions value, and dialling it
 * starts an activity with the same tel URI.
 */
package app.webview

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.share.PhoneActions
import app.share.ShareSheet
import com.renvolia.templateapp.viewmodel.fragment.webview.WebViewFragmentVM
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WebViewFragmentVMTest {

    /**
     * Records the phone action the view model passes on; the other view calls do nothing.
     */
    private class View : WebViewFragmentVM.WebViewFragmentView {
        var dialled: PhoneActions? = null
        override fun bindViewModel(vm: WebViewFragmentVM) {}
        override fun openDialer(phoneActions: PhoneActions) { dialled = phoneActions }
        override fun showShare(shareSheet: ShareSheet) {}
    }

    @Test
    fun telLinksOpenTheDialerAndOtherLinksStayInThePage() {
        val vm = WebViewFragmentVM()
        val view = View()
        vm.setView(view)

        // false leaves the page to load the link itself, and no dialler is asked for.
        assertFalse(vm.shouldOverrideUrl("https://example.org/page"))
        assertNull(view.dialled)

        // true means the view model handles the link itself, here by handing it to the view's
        // dialler.
        assertTrue(vm.shouldOverrideUrl("tel:5551234"))
        val app = ApplicationProvider.getApplicationContext<Application>()
        assertTrue(view.dialled!!.dial(app))
        // Robolectric records started activities instead of launching them, so the recorded
        // intent's data must be the tel URI unchanged.
        assertEquals("tel:5551234", shadowOf(app).nextStartedActivity.data.toString())
    }
}
