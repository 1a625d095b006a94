/*
 * Singleton Logger2 that filters messages by a configured numeric level and writes them to
 * Android's Log under one fixed tag, prefixing each with the caller's tag. Until setConfig is
 * called the level is NONE, so every method returns without logging. setConfig replaces the config
 * and, when the cache flag is set, deletes earlier cache logs and starts logcat writing this
 * process's output into the cache directory. cacheLogFiles later returns the ones of those files
 * that exist as content URIs.
 */
package logging2

import android.net.Uri
import android.os.Process
import android.util.Log
import androidx.core.content.FileProvider
import app.config.DebugTools
import app.logging.Logger2
import java.io.File

object AppLogger : Logger2 {
    /**
     * The value orders the levels, and every logging method compares it against a fixed threshold,
     * so a higher value lets more methods through.
     */
    enum class LogLevel(var value: Int) {
        NONE(0),
        ERROR(1),
        WARNING(2),
        INFO(3),
        DEBUG(4),
        VERBOSE(5);

        companion object {
            private val statuses: Map<Int, LogLevel>

            init {
                statuses = values().associateBy { it.value }
            }

            /**
             * A null or unknown id falls back to NONE: fromValue(7) and fromValue(null) both
             * return NONE, which silences all logging.
             */
            fun fromValue(id: Int?): LogLevel {
                return statuses[id] ?: NONE
            }
        }
    }

    /**
     * [deleteOldLogs] }
     *
     *
     * Deletes old log files from cache
     */
    private fun deleteOldLogs() {
        // Without a context nothing is deleted.
        val context = DebugTools.getContext()
        if (context != null) {
            val cache = context.cacheDir
            File(cache, "app_log.txt").delete()
            File(cache, "app_log.txt.1").delete()
        }
    }

    /**
     * [startCacheLog] }
     *
     *
     * Starts capturing log to cache for send up
     */
    private fun startCacheLog() {
        // Earlier files are removed first, so the new logcat run starts from empty files.
        deleteOldLogs()
        // logcat writes to app_log.txt, rotating at 1024 KB and keeping 2 rotated copies (.1 and
        // .2); --pid limits the output to this process.
        val f = File(
                DebugTools.getContext()?.cacheDir,
                "app_log.txt"
        )
        // Run logcat to file with PID of our app's process
        Runtime.getRuntime().exec(
                arrayOf(
                        "logcat", "-f",
                        f.absolutePath, "-r", "1024", "-n", "2", "--pid", "" + Process.myPid()
                )
        )
        // Goes through debug, so it only appears when the level is INFO or higher.
        debug("Log", "Cache log started")
    }

    /**
     * Example: tag "Net" with messages "a" and null gives "Net : a: null".
     */
    private fun formatMessage(tag: String, vararg message: String?): String {
        return "$tag : ${message.joinToString(": ")}"
    }

    /**
     * [getCacheLogFiles] }
     *
     *
     * Gets a [ArrayList] of cache log files
     *
     * @return Array of files
     */
    val cacheLogFiles: ArrayList<Uri>
        get() {
            val files = ArrayList<Uri>()
            val context = DebugTools.getContext()
            if (context != null) {
                // Checks the base file plus the suffixes .1 and .2, the names logcat uses for
                // rotated copies.
                for (i in 0..2) {
                    val suffix = if (i > 0) ".$i" else ""
                    // The authority must match a FileProvider declared by the app, or
                    // getUriForFile throws. The URI is built before the existence check, and only
                    // files found on disk are added, so the list can be empty.
                    val uri = FileProvider.getUriForFile(
                            context,
                            context.packageName + ".debug.InitProvider",
                            File(
                                    context.cacheDir,
                                    "app_log.txt$suffix"
                            )
                    )
                    if (File(
                                    DebugTools.getContext()?.cacheDir,
                                    "app_log.txt$suffix"
                            ).exists()
                    ) files.add(uri)
                }
            }
            return files
        }

    /**
     * Starts at DEFAULT with level NONE, so nothing is logged before setConfig.
     */
    private var config: LogConfig = LogConfig.DEFAULT

    /**
     * Each method below returns early when the configured value is under its own threshold. With
     * NONE (0) every check fails, since the lowest threshold is ERROR (1).
     */
    override fun error(tag: String, t: Throwable, vararg message: String?) {
        if (config.logLevel.value < AppLogger.LogLevel.WARNING.value) return
        Log.w("MediaLog", formatMessage(tag, *message), t)
    }

    override fun warn(tag: String, t: Throwable, vararg message: String?) {
        if (config.logLevel.value < AppLogger.LogLevel.ERROR.value) return
        Log.e("MediaLog", formatMessage(tag, *message), t)
    }

    override fun fatal(tag: String, t: Throwable, vararg message: String?) {
        if (config.logLevel.value < AppLogger.LogLevel.DEBUG.value) return
        Log.d("MediaLog", formatMessage(tag, *message), t)
    }

    override fun debug(tag: String, vararg message: String?) {
        if (config.logLevel.value < AppLogger.LogLevel.INFO.value) return
        Log.i("MediaLog", formatMessage(tag, *message))
    }

    override fun verbose(tag: String, vararg message: String?) {
        if (config.logLevel.value < AppLogger.LogLevel.DEBUG.value) return
        Log.d("MediaLog", formatMessage(tag, *message))
    }

    override fun exception(tag: String, t: Throwable, vararg message: String?) {
        if (config.logLevel.value < AppLogger.LogLevel.INFO.value) return
        Log.i("MediaLog", formatMessage(tag, *message), t)
    }

    override fun info(tag: String, vararg message: String?) {
        if (config.logLevel.value < AppLogger.LogLevel.WARNING.value) return
        Log.w("MediaLog", formatMessage(tag, *message))
    }

    override fun log(tag: String, vararg message: String?) {
        if (config.logLevel.value < AppLogger.LogLevel.ERROR.value) return
        Log.e("MediaLog", formatMessage(tag, *message))
    }

    override fun notice(tag: String, vararg message: String?) {
        if (config.logLevel.value < AppLogger.LogLevel.VERBOSE.value) return
        Log.v("MediaLog", formatMessage(tag, *message))
    }

    /**
     * Each call with the cache flag set deletes the current logs and starts another logcat
     * process.
     */
    fun setConfig(logConfig: LogConfig) {
        config = logConfig
        if (config.enableCacheLog) startCacheLog()
    }
}
