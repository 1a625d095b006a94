package app.ext

import android.app.UiModeManager
import android.content.Context
import android.content.res.Configuration

/**
 * True when the app runs on a TV (the television UI mode).
 */
fun Context.isTv(): Boolean =
    (getSystemService(Context.UI_MODE_SERVICE) as? UiModeManager)?.currentModeType == Configuration.UI_MODE_TYPE_TELEVISION

/**
 * Whether the TV form of the consent screens is enabled: on a TV.
 */
fun Context.readBooleanResource(): Boolean = isTv()
