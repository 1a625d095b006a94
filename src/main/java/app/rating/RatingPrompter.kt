package app.rating

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import androidx.appcompat.app.AlertDialog
import com.renvolia.framework.lifecycle.AppLifecycleManager
import com.renvolia.templateapp.core.startup.Startup

/**
 * Helper utility for prompting contextual app ratings.
 *
 * Maintains simple usage counters and "remind later" state in
 * SharedPreferences. Prompts can be shown based on configured thresholds from
 * Startup.Rating, on top of the currently resumed activity.
 */
object RatingPrompter {
    // Shared preferences for contextual rating counters.
    private var prefs: SharedPreferences? = null

    /**
     * Initializes preferences used to record launch counts and remind state.
     *
     * @param context Context to obtain SharedPreferences for rating settings.
     */
    fun init(context: Context) {
        // Must run before the other functions. Until then prefs is null and every entry point does
        // nothing.
        prefs = context.getSharedPreferences("contextual_rating_settings", Context.MODE_PRIVATE)
    }

    /**
     * Increment launch counters and days-launched tracking.
     *
     * Updates preferences used by [maybePrompt] to decide when to show
     * a rating prompt.
     */
    fun recordLaunch() {
        prefs?.let {
            // A value of -1 means no launch has been recorded yet.
            val previousLaunches = it.getInt("num_app_launches", -1)
            val lastLaunch: Long = it.getLong("last_day_app_lanch", -1)
            // Whole days since the stored launch time, where 86400000 ms is one day. A gap of 36
            // hours gives 1. With no stored time the gap is 0.
            val days: Int =
                ((System.currentTimeMillis() - (if (lastLaunch < 0) System.currentTimeMillis() else lastLaunch)) / 86400000).toInt()

            val prefsEditor = it.edit()
            // The first recorded launch stores 1.
            prefsEditor.putInt("num_app_launches", if (previousLaunches < 0) 1 else previousLaunches + 1)

            // The timestamp moves forward only while under a day has passed. After that it stays
            // fixed, and days_launched holds the days elapsed since it. Stored key names,
            // including "lanch", must stay as written to keep existing data.
            if (days > 0)
                prefsEditor.putInt("days_launched", days)
            else
                prefsEditor.putLong("last_day_app_lanch", System.currentTimeMillis())
            prefsEditor.apply()
        }
    }

    /** Resets all contextual rating preferences. */
    fun reset() {
        prefs?.let {
            val prefsEditor = it.edit()
            prefsEditor.clear()
            prefsEditor.apply()
        }
    }

    /**
     * Maybe show a rating prompt when thresholds are met.
     *
     * Checks the provided [rating] configuration against stored counts and
     * whether the user previously opted out ("don't show again").
     *
     * @param rating The Startup.Rating configuration, if any.
     * @param currentPage URL opened when the user chooses to rate; may be null.
     */
    fun maybePrompt(rating: Startup.Rating?, currentPage: String?) {
        if (rating == null) return

        prefs?.let {
            val daysLaunched: Int = rating.daysUntilPrompt
            val launches: Int = rating.usesUntilPrompt
            val days: Int = rating.daysBeforeReminding
            val previousLaunches = it.getInt("num_app_launches", -1)
            val previousDaysLaunched = it.getInt("days_launched", -1)
            val lastRemind: Long = it.getLong("contextual_rating_remind_again", -1)
            // Whole days since "remind later" was chosen. It is 0 when no reminder is pending.
            val diff: Int =
                ((if (lastRemind >= 0) System.currentTimeMillis() - lastRemind else 0) / 86400000).toInt()
            val dontShow: Boolean = it.getBoolean("don_show_again", false)

            // Both rate and cancel set this flag. Once set, no prompt is ever shown again.
            if (dontShow) return

            // The first prompt needs both thresholds met and no pending reminder. Example:
            // daysUntilPrompt 3 and usesUntilPrompt 5 need days_launched >= 3 and at least 5
            // launches.
            if (previousDaysLaunched >= daysLaunched && previousLaunches >= launches && lastRemind < 0) {
                showRatingDialog(rating, currentPage)
            } else if (lastRemind > 0 && diff >= days) {
                showRatingDialog(rating, currentPage)
                val edit = it.edit()
                // Removing the key sends later calls back to the threshold check above.
                edit.remove("contextual_rating_remind_again")
                edit.apply()
            }
        }
    }

    /**
     * Displays an alert dialog for contextual rating.
     *
     * Shows an `AlertDialog` asking the user whether they would like to
     * rate the app. Provides three actions:
     * - rate: opens the given URL and stops further prompts.
     * - cancel: stops further prompts.
     * - rate later: schedules a later reminder.
     *
     * If no activity is currently available, the method returns early and no dialog is shown.
     *
     * @param rating Rating settings containing dialog text and button labels.
     * @param packageName URL opened when the user chooses to rate; may be null.
     */
    private fun showRatingDialog(rating: Startup.Rating, packageName: String?) {
        // Try to get the currently resumed activity; if unavailable, bail out.
        val activity = AppLifecycleManager.currentActivity ?: return

        // The dialog is attached to the activity that is resumed at this moment.
        val builder = AlertDialog.Builder(activity)

        builder.setTitle(rating.alertTitle)
        builder.setMessage(rating.alertMessage)
        builder.setPositiveButton(
            rating.rateButtonText,
            DialogInterface.OnClickListener { dialog, which ->
                openRatingStore(packageName, activity, dialog, which)
            })

        // User does not want to be bothered.
        builder.setNegativeButton(
            rating.cancelButtonText,
            DialogInterface.OnClickListener { dialog, which -> // User does not wish to rate the app.
                dismissPrompt(dialog, which)
            })

        // Reminds the user at a later time.
        builder.setNeutralButton(
            rating.rateLaterText,
            DialogInterface.OnClickListener { dialog, which -> // Reminds the user later.
                remindLater(dialog, which)
            })

        // show() returns at once. The button handlers run later, on the user's choice.
        builder.show()
    }

    /**
     * Handles the "Remind me later" action for contextual rating.
     *
     * Stores the current time under a key that indicates when to remind again.
     * This allows the prompter to schedule the next reminder while not immediately
     * showing the prompt again.
     *
     * @param dialog The dialog the button belongs to.
     * @param which The button click identifier.
     */
    private fun remindLater(dialog: DialogInterface, which: Int) {
        // Reads the edit object of the contextual rating settings
        val edit = prefs?.edit()
        // Reminds the user later.
        edit?.putLong("contextual_rating_remind_again", System.currentTimeMillis())
        // apply() updates memory at once and writes to disk in the background.
        edit?.apply()
    }

    /**
     * Handles the rate action for contextual rating.
     *
     * Records that the prompt should not be shown again, then opens the given
     * URL, if any, with an `Intent` action `VIEW`.
     *
     * @param page URL to open; nothing is opened when null.
     * @param activity The current Activity instance the dialog is owned by.
     * @param dialog The dialog the button belongs to.
     * @param which The button click identifier.
     */
    private fun openRatingStore(page: String?, activity: Activity, dialog: DialogInterface, which: Int) {
        val edit = prefs?.edit()
        // The flag is stored before the intent starts, so prompts stay off even if the start
        // fails.
        edit?.putBoolean("don_show_again", true)
        edit?.apply()
        // With a null URL only the flag is stored.
        page?.let {
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(it)))
        }
    }

    /**
     * Handles the "Don't show" action for contextual rating prompts.
     *
     * When the user chooses not to receive future prompts, update the
     * contextual rating preferences to record that they should not be shown again.
     *
     * @param dialog The dialog the button belongs to.
     * @param which The button click identifier.
     */
    private fun dismissPrompt(dialog: DialogInterface, which: Int) {
        // User does not wish to rate the app.
        val edit = prefs?.edit()
        // Same flag as the rate action, so cancelling also ends prompts for good.
        edit?.putBoolean("don_show_again", true)
        edit?.apply()
    }
}
