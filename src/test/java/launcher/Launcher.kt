package launcher

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * Drives the app under Robolectric as Android would: the manifest's Application, then the launcher activity, then
 * each activity the app starts next. Records what the user sees on each screen: the activity and its visible texts.
 */
object Launcher {

    data class Screen(val activity: Activity, val texts: List<String>) {
        override fun toString() = "${activity.javaClass.name}\n" + texts.joinToString("") { "  | $it\n" }
    }

    /**
     * Starts the launcher activity (or the activity [first] names) and follows the app through up to [maxScreens]
     * screens; while a screen waits for the user, [answer] may answer it (a notice's button).
     */
    fun launch(maxScreens: Int = 4, waitMillis: Long = 15_000, first: Intent? = null, answer: (Activity) -> Unit = {}, onScreen: (Screen) -> Unit = {}): List<Screen> {
        val context = ApplicationProvider.getApplicationContext<android.app.Application>()
        var intent: Intent? = first ?: context.packageManager.getLaunchIntentForPackage(context.packageName)
        val screens = mutableListOf<Screen>()
        while (intent != null && screens.size < maxScreens) {
            val activity = Robolectric.buildActivity(Class.forName(intent.component!!.className).asSubclass(Activity::class.java), intent)
                .setup().get()
            val started = waitFor(waitMillis) { answer(activity); shadowOf(context).nextStartedActivity }
            screens += Screen(activity, visibleTexts(activity.window.decorView)).also(onScreen)
            intent = started
        }
        return screens
    }

    /** Runs the main looper, while background work goes on, until [next] gives a value or time runs out. */
    fun <T> waitFor(millis: Long, next: () -> T?): T? {
        val end = System.currentTimeMillis() + millis
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            next()?.let { return it }
            Thread.sleep(20)
        }
        shadowOf(Looper.getMainLooper()).idle()
        return next()
    }

    fun visibleTexts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
        view is ViewGroup -> (0 until view.childCount).flatMap { visibleTexts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
