package launcher

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.renvolia.framework.player.PlayerService
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource

/**
 * Drives the app under Robolectric as Android would: the manifest's Application, then the launcher activity, then
 * each activity the app starts next. Records what the user sees on each screen: the activity and its visible texts.
 */
object Launcher {

    data class Screen(val activity: Activity, val texts: List<String>) {
        /**
         * Prints the activity's class name, then one "  | text" line per visible text, e.g. "  |
         * Apagado".
         */
        override fun toString() = "${activity.javaClass.name}\n" + texts.joinToString("") { "  | $it\n" }
    }

    /**
     * Starts the launcher activity (or the activity [first] names; with [link], as a tapped link `kebuena://...` starts
     * it) and follows the app through up to [maxScreens] screens; while a screen waits for the user, [answer] may answer
     * it (a notice's button).
     */
    fun launch(maxScreens: Int = 4, waitMillis: Long = 15_000, first: Intent? = null, link: String? = null, answer: (Activity) -> Unit = {}, onScreen: (Screen) -> Unit = {}): List<Screen> {
        val context = ApplicationProvider.getApplicationContext<android.app.Application>()
        // Null when the package has no launcher activity. Without a link the loop then runs zero
        // times and an empty list is returned.
        var intent: Intent? = first ?: context.packageManager.getLaunchIntentForPackage(context.packageName)
        // The link keeps the component, so the intent stays explicit and still names the activity
        // to build.
        if (link != null) intent = Intent(Intent.ACTION_VIEW, Uri.parse(link)).setComponent(intent!!.component)
        val screens = mutableListOf<Screen>()
        while (intent != null && screens.size < maxScreens) {
            // The class is loaded from the intent's component, so every followed intent must be
            // explicit or this throws.
            val activity = Robolectric.buildActivity(Class.forName(intent.component!!.className).asSubclass(Activity::class.java), intent)
                .setup().get()
            // answer runs before each poll. A null after waitMillis ends the walk once this screen
            // is recorded.
            val started = waitFor(waitMillis) { answer(activity); shadowOf(context).nextStartedActivity }
            // Texts are read after the wait, so they show the screen as it stood when it started
            // the next one or timed out.
            screens += Screen(activity, visibleTexts(activity.window.decorView)).also(onScreen)
            intent = started
        }
        return screens
    }

    /**
     * Creates and binds the player service the app started, as Android does (Robolectric leaves it to the test), with
     * the action the player binds it with; its media player plays the stand-in's [streams].
     */
    fun startPlayerService(vararg streams: String): PlayerService? {
        val context = ApplicationProvider.getApplicationContext<android.app.Application>()
        // One hour long, so the stream does not end during a test. Each stream must be registered
        // before the media player prepares it.
        streams.forEach { ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(context, Uri.parse(it)), ShadowMediaPlayer.MediaInfo(3_600_000, 0)) }
        // The next started service is taken off the queue even when it is not the player service;
        // null is then returned.
        val started = shadowOf(context).nextStartedService?.takeIf { it.component?.className == PlayerService::class.java.name } ?: return null
        return Robolectric.buildService(PlayerService::class.java, Intent(started).setAction(PlayerService::class.java.name + ".action.PLAY")).create().bind().get()
    }

    /** Runs the main looper, while background work goes on, until [next] gives a value or time runs out. */
    fun <T> waitFor(millis: Long, next: () -> T?): T? {
        val end = System.currentTimeMillis() + millis
        while (System.currentTimeMillis() < end) {
            // Runs the main-thread work that background threads posted since the last pass.
            shadowOf(Looper.getMainLooper()).idle()
            next()?.let { return it }
            // A real sleep: background threads run in real time, not on Robolectric's clock.
            Thread.sleep(20)
        }
        // One last idle and check, so a value posted during the final sleep is not missed.
        shadowOf(Looper.getMainLooper()).idle()
        return next()
    }

    fun visibleTexts(view: View): List<String> = when {
        // A hidden group hides all its descendants, whatever their own visibility.
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
        view is ViewGroup -> (0 until view.childCount).flatMap { visibleTexts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
