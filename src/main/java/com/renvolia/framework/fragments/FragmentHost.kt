package com.renvolia.framework.fragments

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import fragment.FragmentNavigator
import fragment.navigatorTag

/**
 * The pages an activity shows in one container view: the root page (made by [rootFactory]) and the pages
 * added over it, each on the back stack under its navigator tag. Back pops the top page; at the root there
 * is nothing to go back to.
 *
 * @param rootCount how many root pages the host has; the first one is shown
 * @param containerId the view the pages are shown in
 * @param rootFactory makes the root page for its index
 */
open class FragmentHost(
    private val activity: FragmentActivity,
    private val rootCount: Int,
    private val containerId: Int,
    private val rootFactory: (Int) -> Fragment
) : FragmentNavigator {

    private var onContainerTransaction: (FragmentTransaction.() -> Unit)? = null
    private var onFragmentTransaction: (FragmentTransaction.() -> Unit)? = null

    private val fragmentManager: FragmentManager
        get() = activity.supportFragmentManager

    /** Settings applied to the transaction that puts the root page in the container */
    fun setOnContainerTransaction(block: FragmentTransaction.() -> Unit) {
        onContainerTransaction = block
    }

    /** Settings applied to each transaction that adds a page over the root */
    fun setOnFragmentTransaction(block: FragmentTransaction.() -> Unit) {
        onFragmentTransaction = block
    }

    /** The page shown now */
    override val fragment: Fragment?
        get() = fragmentManager.findFragmentById(containerId)

    fun getCurrentFragment(): Fragment? = fragment

    /** Shows the root page if the container holds none yet */
    fun showRoot() {
        if (rootCount < 1 || fragment != null) return
        fragmentManager.beginTransaction().apply {
            onContainerTransaction?.invoke(this)
            replace(containerId, rootFactory(0))
        }.commitNow()
    }

    /** Shows [fragment] over the current page */
    fun addFragment(fragment: Fragment) {
        val tag = fragment.navigatorTag()
        fragmentManager.beginTransaction().apply {
            onFragmentTransaction?.invoke(this)
            replace(containerId, fragment, tag)
            addToBackStack(tag)
        }.commit()
    }

    /** Goes back to the page under [tag] if it was shown before, else shows [fragment] */
    override fun popFragmentByTag(fragment: Fragment, tag: String): Boolean {
        if (fragmentManager.findFragmentByTag(tag) != null) {
            return fragmentManager.popBackStackImmediate(tag, 0)
        }
        addFragment(fragment)
        return true
    }

    /** Pops the top page; false at the root */
    override fun canGoBack(): Boolean {
        if (fragmentManager.backStackEntryCount == 0) return false
        fragmentManager.popBackStack()
        return true
    }
}

/** The shared settings of the pages' transactions */
fun FragmentTransaction.applyTransactionSettings() {
    setReorderingAllowed(true)
}

/**
 * The activity's [FragmentHost], made on first use; its root page is shown once the activity starts, when the
 * container view stands.
 */
fun FragmentActivity.lazyFragmentHost(rootCount: Int, containerId: Int, rootFactory: (Int) -> Fragment): Lazy<FragmentHost> {
    val host = lazy { FragmentHost(this, rootCount, containerId, rootFactory) }
    lifecycle.addObserver(object : DefaultLifecycleObserver {
        override fun onStart(owner: LifecycleOwner) {
            if (findViewById<android.view.View>(containerId) != null) host.value.showRoot()
        }
    })
    return host
}

@JvmName("lazyFragmentHostOf")
fun lazyFragmentHost(activity: FragmentActivity, rootCount: Int, containerId: Int, rootFactory: (Int) -> Fragment) =
    activity.lazyFragmentHost(rootCount, containerId, rootFactory)

fun fragmentHostOf(activity: FragmentActivity, rootCount: Int, containerId: Int, rootFactory: (Int) -> Fragment) =
    activity.lazyFragmentHost(rootCount, containerId, rootFactory)

fun FragmentActivity.fragmentHost(rootCount: Int, containerId: Int, rootFactory: (Int) -> Fragment) =
    lazyFragmentHost(rootCount, containerId, rootFactory)
