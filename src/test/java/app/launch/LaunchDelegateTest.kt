/*
 * Calls LaunchDelegate.startLogin with a ComponentOwner whose getComponent returns null. It checks
 * that the callback runs once, before startLogin returns, with false, and that isLoggedIn then
 * reports true.
 */
package app.launch

import app.controller.ComponentOwner
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** An app built without a login component must not hold up the start */
@RunWith(RobolectricTestRunner::class)
class LaunchDelegateTest {
    private val noLoginComponent = object : ComponentOwner {
        override fun getComponent() = null
    }

    @Test fun startLoginWithoutALoginComponentReportsAtOnceSoStartupGoesOn() {
        val results = mutableListOf<Boolean>()
        LaunchDelegate.startLogin(null, { null }, {}, noLoginComponent) { results.add(it) }
        assertEquals(listOf(false), results)
        assertTrue(LaunchDelegate.isLoggedIn())
    }
}
