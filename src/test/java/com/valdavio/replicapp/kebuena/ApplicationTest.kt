/*
 * Checks that the app starts with its injector and its shared bootstrap state, and that the
 * lifecycle manager follows the current activity and fragment and decides when back closes the
 * app. Both tests build real activities through Robolectric controllers, and the lifecycle
 * manager's state is static. Each test therefore destroys its activity at the end, and the first
 * test checks that this clears the current activity and fragment.
 */
package com.valdavio.replicapp.kebuena

import android.app.Activity
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import app.analytics.ContextHolder
import app.ids.AppBootstrap
import app.inject.ApplicationInjector
import app.startup.ActivityHook
import com.renvolia.framework.lifecycle.AppLifecycleManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import launcher.AppProcess
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ApplicationTest {

    @Test
    fun startsInjectedAndFollowsTheCurrentActivityAndFragment() {
        // `Application` here is this package's own class, not `android.app.Application`, so the
        // cast holds only because Robolectric builds the manifest's application class.
        val app = RuntimeEnvironment.getApplication() as Application
        assertTrue(app.generatedComponent() is ApplicationInjector)
        // assertSame checks identity, not equality: the bootstrap must hand out the very
        // components object the application holds.
        assertSame(app.appComponents, AppBootstrap.getState())
        assertSame(app, AppBootstrap.getContext())
        // Robolectric does not create the manifest's providers (robolectric#8461): start androidx.startup's as Android does
        AppProcess.startProviders(app)
        // UtilsInitializer ran from the manifest's InitializationProvider
        assertSame(app, ContextHolder.context.get())

        // setup() takes the activity through create, start and resume, so by the next line the
        // lifecycle manager should already see it as current and the app as in the foreground.
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        val activity = controller.get()
        assertSame(activity, AppLifecycleManager.getCurrentActivity())
        assertTrue(AppLifecycleManager.isAppInForeground())

        val fragment = Fragment()
        // commitNow applies the transaction at once, so the fragment is attached before the
        // current fragment is read.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        assertSame(fragment, AppLifecycleManager.getCurrentFragment())

        // These are read as properties rather than through the getters used above; both must be
        // null once the activity is destroyed.
        controller.pause().stop().destroy()
        assertNull(AppLifecycleManager.currentActivity)
        assertNull(AppLifecycleManager.currentFragment)
    }

    @Test
    fun backOnTheTaskRootClosesTheAppOnlyWithoutPagesToGoBackTo() {
        val closed = mutableListOf<Activity>()
        AppLifecycleManager.setPermissionCallback(object : ActivityHook {
            // add returns true for a list, so the hook reports every activity it is handed as
            // handled.
            override fun handleActivity(activity: Activity): Boolean = closed.add(activity)
            override fun release() = Unit
        })
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        val activity = controller.get()
        // The back stack gets one entry, so there is a page to go back to; commit is asynchronous
        // and executePendingTransactions applies it before back is pressed.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, Fragment())
            .addToBackStack(null).commit()
        activity.supportFragmentManager.executePendingTransactions()

        AppLifecycleManager.setOnBackPressed()
        assertEquals(0, closed.size)

        // With the back stack empty but the activity not the task root, back still closes nothing.
        activity.supportFragmentManager.popBackStackImmediate()
        shadowOf(activity).setIsTaskRoot(false)
        AppLifecycleManager.setOnBackPressed()
        assertEquals(0, closed.size)

        // Only with an empty back stack on the task root is the activity handed to the hook, and
        // exactly once.
        shadowOf(activity).setIsTaskRoot(true)
        AppLifecycleManager.setOnBackPressed()
        assertEquals(listOf<Activity>(activity), closed)
        controller.pause().stop().destroy()
    }
}
