package app.config

import android.content.Context
import app.config2.getVersionCode
import app.startup.ConfigElementSource
import java.lang.ref.WeakReference

/**
 * Whether the config feed has switched this app off: <status disabled="true" message="..."/>,
 * or <status minVersionCode="N" message="..."/> for builds older than N
 */
class AppStatus(config: ConfigElementSource, context: WeakReference<Context>) {

    class DisabledInfo(val message: String?)

    val disabledInfo: DisabledInfo?

    val isDisabled: Boolean
        get() = disabledInfo != null

    init {
        val disabled = config.getAttribute("status", "disabled").equals("true", ignoreCase = true)
        val minVersionCode = config.getAttribute("status", "minVersionCode").toLongOrNull()
        val versionCode = context.get()?.getVersionCode()
        val outdated = minVersionCode != null && versionCode != null && versionCode < minVersionCode
        disabledInfo = if (disabled || outdated) {
            DisabledInfo(config.getAttribute("status", "message").ifEmpty { null })
        } else null
    }
}
