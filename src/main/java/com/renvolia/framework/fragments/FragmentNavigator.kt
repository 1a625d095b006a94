package com.renvolia.framework.fragments

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import java.util.Stack

/**
 * The stack of pages an activity shows in one container: the root page (made by [rootFactory]) at
 * the bottom, each page pushed on top of it replacing the one below in the container, back stack
 * included. It is the [FragmentHost] of the activity that shows its pages this way.
 *
 * @param rootCount how many root pages the host has; the first one is shown
 * @param containerId the view the pages are shown in
 * @param rootFactory makes the root page for its index
 */
class FragmentNavigator(
    private val activity: FragmentActivity,
    private val rootCount: Int,
    private val containerId: Int,
    private val rootFactory: (Int) -> Fragment
) : FragmentHost(activity, rootCount, containerId, rootFactory) {

    private val stack = Stack<Fragment>()

    private val fragmentManager: FragmentManager
        get() = activity.supportFragmentManager

    init {
        fragmentManager.addOnBackStackChangedListener {
            while (stack.size > fragmentManager.backStackEntryCount + 1) stack.pop()
            // back at the root, the root is the page the container shows (after a recreation the stack held the top)
            if (fragmentManager.backStackEntryCount == 0) { stack.clear(); pushRoot() }
        }
    }

    /** The pages shown, the root first; the root is shown first if it is not yet */
    fun getStack(): Stack<Fragment> {
        if (stack.isEmpty()) pushRoot()
        return stack
    }

    /** Shows [fragment] on top of the current page */
    fun push(fragment: Fragment) {
        getStack()
        fragmentManager.beginTransaction()
            .replace(containerId, fragment)
            .addToBackStack(fragment.javaClass.name)
            .commit()
        stack.push(fragment)
    }

    /** Goes back to the root page */
    fun popToRoot() {
        getStack()
        if (stack.size > 1 || fragmentManager.backStackEntryCount > 0) {
            fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
            while (stack.size > 1) stack.pop()
        }
    }

    private fun pushRoot() {
        if (rootCount < 1) return
        val root = fragmentManager.findFragmentById(containerId) ?: rootFactory(0).also {
            fragmentManager.beginTransaction().replace(containerId, it).commitNow()
        }
        stack.push(root)
    }
}

/**
 * The activity's [FragmentNavigator], made on first use; its root page is shown once the activity
 * starts, when the container view stands.
 */
fun FragmentActivity.fragmentNavigator(
    rootCount: Int,
    containerId: Int,
    rootFactory: (Int) -> Fragment
): Lazy<FragmentNavigator> {
    val navigator = lazy { FragmentNavigator(this, rootCount, containerId, rootFactory) }
    lifecycle.addObserver(object : DefaultLifecycleObserver {
        override fun onStart(owner: LifecycleOwner) {
            if (findViewById<android.view.View>(containerId) != null) navigator.value.getStack()
        }
    })
    return navigator
}
