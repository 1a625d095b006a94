/*
 * Single shared object that keeps the current activity and fragment as weak references, the
 * process's latest lifecycle event, and a count of activities created and not yet destroyed.
 * Activity callbacks update these and forward each event to activityListeners. Each
 * FragmentActivity gets fragmentCallbacks registered on creation, and these forward fragment
 * events to fragmentListeners. Process ON_START and ON_STOP set the foreground flag. The callback
 * stored by setPermissionCallback handles back on the task's last page and is released when the
 * last activity finishes.
 */
package com.renvolia.framework.lifecycle

import android.app.Activity
import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidauto.ConnectionMonitor
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import app.ids.AppBootstrap
import app.startup.ActivityHook
import lifecycle.LifecycleCallbacks
import lifecycle.LifecycleEvent
import lifecycle.LifecycleHost
import java.lang.ref.WeakReference
import java.util.concurrent.CopyOnWriteArrayList

/**
 * # AppLifecycleManager
 *
 * Follows the app's process, activities and fragments: registered by the Application as process lifecycle observer and
 * activity lifecycle callbacks, it keeps the current activity and fragment, tells its listeners of each change and
 * passes permission and activity results on. The app close callback runs when back is pressed on the task's last page.
 */
object AppLifecycleManager : LifecycleHost, Application.ActivityLifecycleCallbacks, LifecycleEventObserver {

    /**
     * Weak references, so holding the current activity or fragment here does not keep a destroyed
     * one in memory; both read as null once collected.
     */
    private var activityRef: WeakReference<Activity>? = null
    private var fragmentRef: WeakReference<Fragment>? = null
    /**
     * Copy-on-write lists: a listener may add or remove itself while an event is being sent, and
     * the loop goes on over the list as it was when the loop began.
     */
    private val activityListeners = CopyOnWriteArrayList<LifecycleCallbacks>()
    private val fragmentListeners = CopyOnWriteArrayList<LifecycleCallbacks>()
    private var closeCallback: ActivityHook? = null
    private var lifecycleEvent = LifecycleEvent.UNKNOWN
    private var foreground = false
    /**
     * Incremented in onActivityCreated and decremented in onActivityDestroyed; zero after a
     * destroy means no activity of the process is left.
     */
    private var createdActivities = 0

    /**
     * Named for the JVM so that the property getter does not clash with the getCurrentActivity
     * function below, which has the same signature.
     */
    @get:JvmName("currentActivityOrNull")
    val currentActivity: Activity? get() = activityRef?.get()

    @get:JvmName("currentFragmentOrNull")
    val currentFragment: Fragment? get() = fragmentRef?.get()

    fun getCurrentActivity(): Activity? = currentActivity
    fun currentActivity(): Activity? = currentActivity
    fun getCurrentFragment(): Fragment? = currentFragment

    fun isAppInForeground(): Boolean = foreground
    fun isAppInBackground(): Boolean = !foreground

    /** Listens to activity and fragment events. */
    fun addListener(listener: LifecycleCallbacks) {
        // The listener is added to both lists. The contains checks in the add methods ignore a
        // listener that is already registered, so calling this twice still sends each event once.
        addLifecycleCallbacks(listener)
        addFragmentCallbacks(listener)
    }

    fun removeListener(listener: LifecycleCallbacks) {
        removeLifecycleCallbacks(listener)
        removeFragmentCallbacks(listener)
    }

    fun removeActivityListener(listener: LifecycleCallbacks) = removeLifecycleCallbacks(listener)

    fun setPermissionResult(activity: Activity, requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        // Copies the Array<out String> into an Array<String>, as the listeners' signature needs.
        val granted = arrayOf(*permissions)
        activityListeners.forEach { it.onRequestPermissionsResult(activity, requestCode, granted, grantResults) }
    }

    fun setActivityResult(activity: Activity, requestCode: Int, resultCode: Int, data: Intent?) {
        activityListeners.forEach { it.onActivityResultReceived(activity, requestCode, resultCode, data) }
    }

    /** Back pressed on the current activity: on the task's last page the app close callback handles it. */
    fun setOnBackPressed() {
        val activity = currentActivity ?: return
        // Counts the pages pushed on the back stack of a FragmentActivity; any other activity
        // counts as having none.
        val pagesLeft = (activity as? FragmentActivity)?.supportFragmentManager?.backStackEntryCount ?: 0
        // For example, a task-root activity with 0 back stack entries calls the close callback;
        // with 2 entries, or when the activity is not the task root, nothing happens here.
        if (activity.isTaskRoot && pagesLeft == 0) {
            closeCallback?.handleActivity(activity)
        }
    }

    // LifecycleHost

    override val activity: Activity? get() = currentActivity

    /**
     * True while activityRef still reaches an activity.
     */
    override val isAttached: Boolean get() = currentActivity != null

    override fun getFragment(): Fragment? = currentFragment

    override fun addLifecycleCallbacks(cb: LifecycleCallbacks) {
        if (!activityListeners.contains(cb)) activityListeners.add(cb)
    }

    override fun addFragmentCallbacks(cb: LifecycleCallbacks) {
        if (!fragmentListeners.contains(cb)) fragmentListeners.add(cb)
    }

    override fun removeLifecycleCallbacks(cb: LifecycleCallbacks) {
        activityListeners.remove(cb)
    }

    override fun removeFragmentCallbacks(cb: LifecycleCallbacks) {
        fragmentListeners.remove(cb)
    }

    override fun getLifecycleEvent(): LifecycleEvent = lifecycleEvent

    /**
     * In the foreground as Android counts it when a foreground service starts: an activity is started, or the app
     * runs a foreground service (the alarm's, the player's), whose notification it has posted, or a car's host that has
     * bound the media browser is connected.
     */
    override fun isInForeground(): Boolean = foreground || runsForegroundService() || ConnectionMonitor.lastState

    /**
     * Scans the posted notifications for one flagged FLAG_FOREGROUND_SERVICE; gives false when
     * there is no context or no notification service.
     */
    private fun runsForegroundService(): Boolean =
        AppBootstrap.getContext()?.getSystemService(NotificationManager::class.java)?.activeNotifications
            ?.any { it.notification.flags and Notification.FLAG_FOREGROUND_SERVICE != 0 } ?: false

    /**
     * Stores the close callback that setOnBackPressed uses and that onActivityDestroyed releases.
     */
    override fun setPermissionCallback(cb: ActivityHook) {
        closeCallback = cb
    }

    // Process lifecycle

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        // Matches by enum name, so any process event with no LifecycleEvent of the same name is
        // stored as UNKNOWN.
        lifecycleEvent = LifecycleEvent.values().firstOrNull { it.name == event.name } ?: LifecycleEvent.UNKNOWN
        when (event) {
            Lifecycle.Event.ON_START -> {
                // Set before the listeners run, so isAppInForeground already answers true inside
                // onAppForegrounded.
                foreground = true
                activityListeners.forEach { it.onAppForegrounded() }
            }
            Lifecycle.Event.ON_STOP -> {
                foreground = false
                activityListeners.forEach { it.onAppBackgrounded() }
            }
            else -> Unit
        }
    }

    // Activity lifecycle

    override fun onActivityPreCreated(activity: Activity, savedInstanceState: Bundle?) {
        activityListeners.forEach { it.onActivityPreCreated(activity) }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        createdActivities++
        activityRef = WeakReference(activity)
        (activity as? FragmentActivity)?.supportFragmentManager?.registerFragmentLifecycleCallbacks(fragmentCallbacks, true)
        activityListeners.forEach { it.onActivityPostCreated(activity) }
    }

    override fun onActivityStarted(activity: Activity) {
        // Starting and resuming also set the current activity, so when one activity starts over
        // another, the newer one becomes current.
        activityRef = WeakReference(activity)
        activityListeners.forEach { it.onActivityStarted(activity) }
    }

    override fun onActivityResumed(activity: Activity) {
        activityRef = WeakReference(activity)
        activityListeners.forEach { it.onActivityResumed(activity) }
    }

    override fun onActivityPaused(activity: Activity) {
        activityListeners.forEach { it.onActivityPaused(activity) }
    }

    override fun onActivityStopped(activity: Activity) {
        activityListeners.forEach { it.onActivityStopped(activity) }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit

    override fun onActivityDestroyed(activity: Activity) {
        // Clears the current activity only if it is the one destroyed, so an old activity
        // destroyed after a new one has started leaves the new one current.
        createdActivities--
        if (currentActivity === activity) activityRef = null
        activityListeners.forEach { it.onActivityDestroyed(activity) }
        // The task's last activity finished: the app is closed
        if (createdActivities == 0 && activity.isFinishing && !activity.isChangingConfigurations) {
            // Releases only when no activity is left and this one is finishing, not being
            // recreated; a rotation of the last activity has isChangingConfigurations true and
            // keeps the callback.
            closeCallback?.release()
        }
    }

    // Fragment lifecycle

    private val fragmentCallbacks = object : FragmentManager.FragmentLifecycleCallbacks() {
        override fun onFragmentPreAttached(fm: FragmentManager, f: Fragment, context: Context) =
            fragmentListeners.forEach { it.onFragmentPreAttached(f) }

        override fun onFragmentAttached(fm: FragmentManager, f: Fragment, context: Context) =
            fragmentListeners.forEach { it.onFragmentPostAttached(f) }

        override fun onFragmentPreCreated(fm: FragmentManager, f: Fragment, savedInstanceState: Bundle?) =
            fragmentListeners.forEach { it.onFragmentPreCreated(f) }

        override fun onFragmentCreated(fm: FragmentManager, f: Fragment, savedInstanceState: Bundle?) =
            fragmentListeners.forEach { it.onFragmentCreated(f) }

        @Deprecated("Deprecated in Java")
        override fun onFragmentActivityCreated(fm: FragmentManager, f: Fragment, savedInstanceState: Bundle?) =
            fragmentListeners.forEach { it.onFragmentActivityCreated(f) }

        override fun onFragmentViewCreated(fm: FragmentManager, f: Fragment, v: android.view.View, savedInstanceState: Bundle?) =
            fragmentListeners.forEach { it.onFragmentViewCreated(f) }

        override fun onFragmentStarted(fm: FragmentManager, f: Fragment) =
            fragmentListeners.forEach { it.onFragmentStarted(f) }

        override fun onFragmentResumed(fm: FragmentManager, f: Fragment) {
            // The last fragment to resume, in any FragmentManager this object is registered on,
            // becomes the current fragment.
            fragmentRef = WeakReference(f)
            fragmentListeners.forEach { it.onFragmentResumed(f) }
        }

        override fun onFragmentPaused(fm: FragmentManager, f: Fragment) =
            fragmentListeners.forEach { it.onFragmentPaused(f) }

        override fun onFragmentStopped(fm: FragmentManager, f: Fragment) =
            fragmentListeners.forEach { it.onFragmentStopped(f) }

        override fun onFragmentViewDestroyed(fm: FragmentManager, f: Fragment) =
            fragmentListeners.forEach { it.onFragmentViewDestroyed(f) }

        override fun onFragmentDestroyed(fm: FragmentManager, f: Fragment) {
            // Same identity check as for activities: destroying a fragment that is no longer
            // current leaves currentFragment as it is.
            if (currentFragment === f) fragmentRef = null
            fragmentListeners.forEach { it.onFragmentDestroyed(f) }
        }

        override fun onFragmentDetached(fm: FragmentManager, f: Fragment) =
            fragmentListeners.forEach { it.onFragmentDetached(f) }
    }
}
