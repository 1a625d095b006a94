package screenmetrics

import android.content.Context

/** The width of the screen the context shows on, in density-independent pixels */
fun Context.screenWidthDp(): Int {
    val metrics = resources.displayMetrics
    return (metrics.widthPixels / metrics.density).toInt()
}
