/*
 * View helpers: find the hosting activity, give a view an id, and collect descendants by tag or by
 * class with depth-first recursion.
 */
package app.view

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat

fun View.getActivity(): Activity? {
    var context: Context = this.context
    // Unwraps context wrappers until an Activity appears; a chain without one gives null.
    while (context is ContextWrapper) {
        if (context is Activity) {
            return context
        }
        context = context.baseContext
    }
    return null
}

fun View.ensureId(): Int {
    return if (id == View.NO_ID) {
        id = ViewCompat.generateViewId()
        id
    } else {
        id
    }
}

fun ViewGroup.findViewsByTag(
    tag: Any,
    tagId: Int?
): List<View> {
    val viewList = ArrayList<View>()
    for (i in 0 until childCount) {
        val v = getChildAt(i)
        // With no tagId the plain tag is compared, else the tag stored under that key; a parent is
        // listed before its matching descendants.
        val vTag: Any? = if (tagId == null) v.tag else v.getTag(tagId)
        if (vTag != null && vTag == tag) {
            viewList.add(v)
        }
        if (v is ViewGroup) {
            viewList.addAll(v.findViewsByTag(tag, tagId))
        }
    }
    return viewList
}

fun <T : View> ViewGroup.findViewsByType(tClass: Class<T>): List<T> {
    val viewList = ArrayList<T>()
    for (i in 0 until childCount) {
        val v = getChildAt(i)
        if (v is ViewGroup) {
            // Here a child's matching descendants are listed before the child itself.
            viewList.addAll(v.findViewsByType(tClass))
        }
        if (tClass.isInstance(v)) {
            viewList.add(tClass.cast(v))
        }
    }
    return viewList.toList()
}
