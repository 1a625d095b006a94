package app.ui

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import androidx.fragment.app.FragmentActivity

/** Checks whether the activity behind the context is destroyed */
fun isActivityDestroyed(ctx: Context): Boolean = when (ctx) {
    is FragmentActivity -> ctx.isDestroyed
    is Activity -> ctx.isDestroyed
    is ContextWrapper -> isActivityDestroyed(ctx.baseContext)
    else -> false
}

/** Helper extension to check if a Context's activity is destroyed */
fun Context.isDestroyed2(): Boolean = isActivityDestroyed(this)
