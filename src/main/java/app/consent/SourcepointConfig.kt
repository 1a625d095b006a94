package app.consent

import android.app.Activity
import lifecycle.LifecycleHost

/**
 * Settings of the Sourcepoint CMP.
 *
 * @property context Gives the activity the consent message is shown on
 * @property noConsentActivities Activities the consent message is not brought up on by itself (the app asks for it there)
 */
class SourcepointConfig(
    val context: LifecycleHost?,
    val accountId: Int,
    val propertyName: String,
    val privacyManagerId: String,
    val noConsentActivities: List<Class<out Activity>> = emptyList()
) : CmpConfig() {
    companion object {
        val default = SourcepointConfig(context = null, accountId = 0, propertyName = "", privacyManagerId = "")
    }
}
