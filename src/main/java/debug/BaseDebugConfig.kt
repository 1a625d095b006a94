package debug

/**
 * Settings of the debug tools: how many shakes open the debug dialog, who the report goes to
 * and the subject it carries (null: app name and package).
 */
open class BaseDebugConfig(
    open val shakeTriggerCount: Int = 2,
    val recipients: Array<String?>? = null,
    val subjectOverride: String? = null,
)
