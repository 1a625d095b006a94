package reports

/**
 * The app's version lines at the top of a debug report.
 */
data class AppInfo(
    val versionName: String,
    val versionCode: Long,
    val buildTypeKey: String,
) {
    override fun toString(): String =
        "Version: $versionName ($versionCode)\nBuild type: $buildTypeKey"
}
