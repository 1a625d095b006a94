/*
 * Drives a FragmentActivity whose pages come from the fragmentNavigator delegate, and checks the
 * navigator's stack against what the FragmentManager shows in the container. The activity's
 * content view is a FrameLayout carrying the same CONTAINER id that the delegate gets, so the
 * navigator's transactions have a view to land in. shown() flushes pending transactions before
 * reading the container, because the navigator's changes are otherwise still queued. The last test
 * recreates the activity to check that push and popToRoot still hold after a configuration change.
 */
package com.renvolia.framework.fragments

import android.os.Bundle
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FragmentNavigatorTest {

    class RootPage : Fragment()
    class OtherPage : Fragment()

    class PagesActivity : FragmentActivity() {
        /**
         * Lazily built by the delegate. The lambda supplies the root page.
         */
        val pages by fragmentNavigator(1, CONTAINER) { RootPage() }

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            setContentView(FrameLayout(this).apply { id = CONTAINER })
        }
    }

    /**
     * setup() takes the activity through create, start and resume, so the root page is already
     * committed when each test starts.
     */
    private val activity = Robolectric.buildActivity(PagesActivity::class.java).setup().get()

    private fun shown() = activity.supportFragmentManager.run {
        executePendingTransactions()
        findFragmentById(CONTAINER)
    }

    @Test
    fun theRootPageShowsWhenTheActivityStarts() {
        assertEquals(1, activity.pages.getStack().size)
        // The top of the navigator's stack must be the very fragment the container shows.
        assertSame(activity.pages.getStack().peek(), shown())
    }

    @Test
    fun pagesPushedOnTopGoBackToTheRoot() {
        val root = activity.pages.getStack().peek()
        activity.pages.push(OtherPage())
        activity.pages.push(OtherPage())
        assertEquals(3, activity.pages.getStack().size)
        assert(shown() is OtherPage)

        activity.pages.popToRoot()
        assertEquals(1, activity.pages.getStack().size)
        assertSame(root, shown())
    }

    @Test
    fun theBackButtonTakesTheTopPageOffTheStack() {
        val root = activity.pages.getStack().peek()
        activity.pages.push(OtherPage())
        shown()

        // Back goes through the dispatcher, so the navigator is exercised only through whatever
        // back callback it registered.
        activity.onBackPressedDispatcher.onBackPressed()
        assertSame(root, shown())
        assertEquals(listOf(root), activity.pages.getStack().toList())
    }

    @Test
    fun afterATurnOfTheScreenThePagesStillGoBackToTheRoot() {
        // A separate controller is needed because recreate() is called on the ActivityController,
        // not on the activity.
        val screen = Robolectric.buildActivity(PagesActivity::class.java).setup()
        screen.get().pages.push(OtherPage())
        screen.get().supportFragmentManager.executePendingTransactions()

        // Destroys the activity and builds a new instance. The new one's navigator must still know
        // its root for popToRoot below.
        screen.recreate()
        screen.get().pages.popToRoot()
        screen.get().supportFragmentManager.executePendingTransactions()
        val shown = screen.get().supportFragmentManager.findFragmentById(CONTAINER)
        assert(shown is RootPage)
        assertEquals(listOf(shown), screen.get().pages.getStack().toList())
    }

    private companion object {
        /**
         * Shared by the FrameLayout's id and the navigator's container argument.
         */
        const val CONTAINER = 0x7f0f0001
    }
}
