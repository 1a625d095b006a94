package prefs

import android.content.Context
import android.content.SharedPreferences

/**
 * The shared preferences the debug tools keep their flags in.
 */
object PrefsStore {
    private const val PREFS_NAME = "debug_prefs"

    fun getPrefs(context: Context): SharedPreferences =
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
}
