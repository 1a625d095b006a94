package views

import android.app.Activity
import android.content.ContextWrapper
import android.view.View
import android.view.ViewGroup

/** Finds views in a view tree: by tag, by type, the activity that holds a view. */
object ViewFinder {

    /** The view's id, given one first if it has none. */
    fun getViewId(view: View): Int {
        if (view.id == View.NO_ID) view.id = View.generateViewId()
        return view.id
    }

    fun findActivity(view: View): Activity? {
        var context = view.context
        while (context is ContextWrapper) {
            if (context is Activity) return context
            context = context.baseContext
        }
        return null
    }

    /** The views under [parent] (itself included) whose tag under [key] is [tag]. */
    fun findViewsByTag(parent: View, tag: Any?, key: Int): List<View> {
        val found = mutableListOf<View>()
        if (tag != null && parent.getTag(key) == tag) found.add(parent)
        if (parent is ViewGroup) {
            for (i in 0 until parent.childCount) found.addAll(findViewsByTag(parent.getChildAt(i), tag, key))
        }
        return found
    }

    /** The views under [parent] that are of [type]. */
    fun <T> findChildrenOfType(parent: ViewGroup, type: Class<T>): List<T> {
        val found = mutableListOf<T>()
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            if (type.isInstance(child)) found.add(type.cast(child)!!)
            if (child is ViewGroup) found.addAll(findChildrenOfType(child, type))
        }
        return found
    }
}
