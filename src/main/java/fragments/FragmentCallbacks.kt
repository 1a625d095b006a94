/*
 * Relays each overridden FragmentManager lifecycle event to a list of LifecycleCallbacks, logging
 * the event with the fragment's log tag before dispatching. The list comes from the constructor
 * and is changed in place by addCallback, removeCallback and clearCallbacks, so anyone else
 * holding the same list sees those changes. Each override forwards only the fragment and drops the
 * manager, context, bundle and view arguments. The most recently attached fragment is kept through
 * a weak reference so getFragment can return it without keeping it alive.
 */
package fragments

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import lifecycle.LifecycleCallbacks
import logging.getLogTag
import logging.logInfo
import java.lang.ref.WeakReference

class FragmentCallbacks(private val callbacks: MutableList<LifecycleCallbacks>) : FragmentManager.FragmentLifecycleCallbacks() {

    /**
     * Stays null until the first attach and is not cleared on detach or destroy, so it keeps
     * pointing at the last attached fragment until a later attach replaces it or the fragment is
     * collected.
     */
    private var fragmentRef : WeakReference<Fragment>? = null

    override fun onFragmentActivityCreated(fm: FragmentManager, f: Fragment, savedInstanceState: Bundle?) {
        logInfo("onFragmentActivityCreated : ${f.getLogTag()}" )
        // Callbacks run in list order; a callback that adds or removes entries during this loop
        // would make forEach throw a ConcurrentModificationException.
        callbacks.forEach {
            it.onFragmentActivityCreated(f)
        }
    }

    override fun onFragmentAttached(fm: FragmentManager, f: Fragment, context: Context) {
        logInfo("onFragmentAttached : ${f.getLogTag()}" )
        // Stored before the callbacks run, so getFragment already returns f inside them.
        fragmentRef = WeakReference(f)
        callbacks.forEach {
            // The framework's attached event is surfaced to listeners as onFragmentPostAttached,
            // pairing with onFragmentPreAttached.
            it.onFragmentPostAttached(f)
        }
    }

    override fun onFragmentCreated(fm: FragmentManager, f: Fragment, savedInstanceState: Bundle?) {
        logInfo("onFragmentCreated : ${f.getLogTag()}" )
        callbacks.forEach {
            it.onFragmentCreated(f)
        }
    }

    override fun onFragmentDestroyed(fm: FragmentManager, f: Fragment) {
        logInfo("onFragmentDestroyed : ${f.getLogTag()}" )
        callbacks.forEach {
            it.onFragmentDestroyed(f)
        }
    }

    override fun onFragmentDetached(fm: FragmentManager, f: Fragment) {
        logInfo("onFragmentDetached : ${f.getLogTag()}" )
        callbacks.forEach {
            it.onFragmentDetached(f)
        }
    }

    override fun onFragmentPaused(fm: FragmentManager, f: Fragment) {
        logInfo("onFragmentPaused : ${f.getLogTag()}" )
        callbacks.forEach {
            it.onFragmentPaused(f)
        }
    }

    override fun onFragmentPreAttached(fm: FragmentManager, f: Fragment, context: Context) {
        logInfo("onFragmentPreAttached : ${f.getLogTag()}" )
        callbacks.forEach {
            it.onFragmentPreAttached(f)
        }
    }

    override fun onFragmentPreCreated(fm: FragmentManager, f: Fragment, savedInstanceState: Bundle?) {
        logInfo("onFragmentPreCreated : ${f.getLogTag()}" )
        callbacks.forEach {
            it.onFragmentPreCreated(f)
        }
    }

    override fun onFragmentResumed(fm: FragmentManager, f: Fragment) {
        logInfo("onFragmentResumed : ${f.getLogTag()}" )
        callbacks.forEach {
            it.onFragmentResumed(f)
        }
    }

    override fun onFragmentSaveInstanceState(fm: FragmentManager, f: Fragment, outState: Bundle) {
        logInfo("onFragmentSaveInstanceState : ${f.getLogTag()}" )
        callbacks.forEach {
            it.onFragmentSaveInstanceState(f)
        }
    }

    override fun onFragmentStarted(fm: FragmentManager, f: Fragment) {
        logInfo("onFragmentStarted : ${f.getLogTag()}" )
        callbacks.forEach {
            it.onFragmentStarted(f)
        }
    }

    override fun onFragmentStopped(fm: FragmentManager, f: Fragment) {
        logInfo("onFragmentStopped : ${f.getLogTag()}" )
        callbacks.forEach {
            it.onFragmentStopped(f)
        }
    }

    override fun onFragmentViewCreated(fm: FragmentManager, f: Fragment, v: View, savedInstanceState: Bundle?) {
        logInfo("onFragmentViewCreated : ${f.getLogTag()}" )
        callbacks.forEach {
            it.onFragmentViewCreated(f)
        }
    }

    override fun onFragmentViewDestroyed(fm: FragmentManager, f: Fragment) {
        logInfo("onFragmentViewDestroyed : ${f.getLogTag()}" )
        callbacks.forEach {
            it.onFragmentViewDestroyed(f)
        }
    }

    fun addCallback(callback: LifecycleCallbacks) {
        // Equality-based check keeps a listener from being registered twice and receiving each
        // event twice.
        if (callbacks.contains(callback)) {
            return
        }
        callbacks.add(callback)
    }

    fun clearCallbacks() {
        callbacks.clear()
    }

    /**
     * Returns null before any attach or once the referenced fragment has been garbage collected.
     */
    fun getFragment(): Fragment? = fragmentRef?.get()

    fun removeCallback(callback: LifecycleCallbacks) {
        // Removes only the first equal entry and does nothing if the callback is absent.
        callbacks.remove(callback)
    }

}
