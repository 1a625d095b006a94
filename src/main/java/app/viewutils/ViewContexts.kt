package app.viewutils

import android.app.Activity
import android.content.ContextWrapper
import android.view.View

/** The activity a view is shown in, found through the context wrappers around it */
fun View.findActivity(): Activity {
    var context = context
    while (context is ContextWrapper) {
        if (context is Activity) return context
        context = context.baseContext
    }
    throw IllegalStateException("The view is not shown in an activity")
}
