/*
 * Singleton that connects debug reporting to the app. init reads build fields to set up logging,
 * registers for activity lifecycle callbacks and prepares an accelerometer shake detector. Each
 * resumed activity registers the detector and is held by weak reference; pausing unregisters it. A
 * shake at or above the configured count, with shaking enabled, opens the debug dialog on the
 * current AppCompatActivity. Reports and screenshots are emailed with app info, device info and
 * cached log files. init must run before any member that reads the lateinit context.
 */
package app.config

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.hardware.Sensor
import android.hardware.SensorManager
import android.net.Uri
import android.os.Build
import android.util.DisplayMetrics
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.config2.getBooleanField
import app.config2.getIntegerField
import app.config2.getStringField
import app.config2.getVersionCode
import app.config2.getVersionName
import app.analytics.ContextHolder
import app.screenshot.ScreenshotHelper
import app.share.EmailSender
import debug.BaseDebugProvider
import dialogs.DebugDialog
import java.lang.ref.WeakReference
import kotlin.math.pow
import kotlin.math.sqrt
import lifecycle2.ActivityLifecycleListener
import logging.logCritical
import logging.logDebug
import logging2.AppLogger
import logging2.LogConfig
import prefs.PrefsStore
import reports.AppInfo
import reports.DeviceInfo
import sensor.shake.ShakeDetector

object DebugTools : BaseDebugProvider<DebugConfig>(), ShakeDetector.ShakeListener, ActivityLifecycleListener,
    DebugDialog.Listener {

    /**
     * Held weakly so this long-lived object does not keep the context alive; reading it before
     * init throws.
     */
    private lateinit var context: WeakReference<Context?>

    private var sensorManager: SensorManager? = null
    private var shakeDetector: ShakeDetector? = null
    private var accelerometer: Sensor? = null
    /**
     * Set from the SEND_DEBUG_ON_SHAKE build field in init; onShake does nothing while it is
     * false.
     */
    private var shakeEnabled: Boolean = false
    /**
     * Replaced on each resume, so captureScreen and onShake act on the foreground activity; held
     * weakly so a destroyed activity can still be collected.
     */
    private var currentActivity: WeakReference<Activity>? = null
    /**
     * Non-null while a dialog opened by showDebugDialog is live; cleared when that dialog is
     * dismissed or cancelled.
     */
    private var debugDialog: DebugDialog? = null

    /**
     * Starts as the shared default until setConfig replaces it.
     */
    private var config: DebugConfig = DebugConfig.getDefault()

    /**
     * The build type falls back to "unknown" when the BUILD_TYPE field is absent.
     */
    private fun createAppInfo(context: Context): AppInfo =
        AppInfo(
            versionName = context.getVersionName(),
            versionCode = context.getVersionCode(),
            buildTypeKey = context.getStringField("BUILD_TYPE") ?: "unknown",
        )

    /**
     * The diagonal is sqrt((w/xdpi)^2 + (h/ydpi)^2) in inches. For example, 1080/420 and 2340/420
     * give about 6.14. The value is rounded to two decimals through String.format and parsed back;
     * a NumberFormatException leaves it at 0.0.
     */
    private fun createDeviceInfo(context: Context): DeviceInfo? {
        val res: Resources = context.resources
        val metrics: DisplayMetrics = res.displayMetrics
        val screenWidth = metrics.widthPixels
        val screenHeight = metrics.heightPixels
        var sizeInch = 0.0
        try {
            var diagonal = (screenWidth / metrics.xdpi).toDouble().pow(2.0) +
                    (screenHeight / metrics.ydpi).toDouble().pow(2.0)
            diagonal = sqrt(diagonal)
            sizeInch = String.format("%.2f", diagonal).toDouble()
        } catch (ex: NumberFormatException) {
            logCritical(this, ex)
        }
        var density = 0
        try {
            // Density is the scale factor times 160, so a factor of 2.625 gives 420 dpi.
            density = (metrics.density * 160f).toInt()
        } catch (ex: NumberFormatException) {
            logCritical(this, ex)
        }
        // This is the largest heap the VM will attempt to use. It is shown in decimal megabytes by
        // dividing by 1000000.
        val memory: Long = Runtime.getRuntime().maxMemory()
        return DeviceInfo(
            Build.MANUFACTURER,
            Build.BRAND,
            Build.MODEL,
            Build.VERSION.SDK_INT.toString(),
            "" + screenHeight + " * " + screenWidth + " pixels",
            "" + sizeInch + " inches",
            "" + density + " dpi",
            "" + memory / 1000000 + " MB"
        )
    }

    /**
     * Uses the config's subject override when one is set; otherwise uses the app name followed by
     * the package name.
     */
    private fun getSubject(context: Context): String {
        return config.subjectOverride ?: "${context.getString(StringResources.appName)} " + context.packageName
    }

    /**
     * The body is the app info, a newline, then the device info. The attachments are AppLogger's
     * cached log files plus the screenshot when one is given. Null recipients are dropped, and a
     * null array sends to no one.
     */
    private fun sendEmail(
        context: Context,
        debugEmailRecipients: Array<String?>?,
        subject: String?,
        screenshotUri: Uri?
    ) {
        var body = ""
        val appInfo = createAppInfo(context)
        body = body + appInfo + "\n"
        val deviceInfo: DeviceInfo? = createDeviceInfo(context)
        if (deviceInfo != null) {
            body = body + "\n" + deviceInfo
        }
        val logFiles: ArrayList<Uri> = AppLogger.cacheLogFiles
        if (screenshotUri != null) {
            logFiles.add(screenshotUri)
        }
        val emailSender = EmailSender(
            debugEmailRecipients?.filterNotNull()?.toTypedArray() ?: emptyArray(),
            subject,
            body,
            logFiles
        )
        emailSender.send(context)
    }

    /**
     * Logging is configured from the LOG_LEVEL and CACHE_LOGS build fields before this object logs
     * anything. CACHE_LOGS and SEND_DEBUG_ON_SHAKE default to false when absent.
     */
    fun init(context: Context) {
        this.context = WeakReference<Context?>(context)
        val logLevel = AppLogger.LogLevel.fromValue(getContext().getIntegerField("LOG_LEVEL"))
        val cacheLogs = getContext().getBooleanField("CACHE_LOGS") ?: false
        this.shakeEnabled = getContext().getBooleanField("SEND_DEBUG_ON_SHAKE") ?: false

        AppLogger.setConfig(LogConfig(logLevel, cacheLogs))
        ContextHolder.setDelegate(AppLogger)

        // The sensor and detector are only prepared here; listening starts in onActivityResumed.
        this.sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
        this.accelerometer = this.sensorManager?.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
        this.shakeDetector = ShakeDetector()
        this.shakeDetector?.addListener(this)
        // Lifecycle callbacks need an Application. For any other context the cast fails, the stack
        // trace is printed, and resume and pause tracking stay off.
        try {
            (getContext() as Application).registerActivityLifecycleCallbacks(this)
        } catch (ex: ClassCastException) {
            ex.printStackTrace()
        }

        logDebug(this, createDeviceInfo(context).toString())
    }

    /**
     * Persisted in PrefsStore under is_aim_tester; returns false when there is no context or no
     * stored value.
     */
    override val isAimTester: Boolean
        get() {
            val ctx = getContext() ?: return false
            val prefs = PrefsStore.getPrefs(ctx)
            return prefs.getBoolean("is_aim_tester", false)
        }

    /**
     * Sends without a screenshot, and returns quietly if the context is gone.
     */
    fun sendReport() {
        val ctx = getContext() ?: return
        sendEmail(ctx, this.config.recipients, getSubject(ctx), null)
    }

    /**
     * Captures the whole window of the last resumed activity, if that activity still exists.
     */
    fun captureScreen() {
        val activity = currentActivity?.get() ?: return
        captureView(activity.window.decorView.rootView)
    }

    fun captureView(view: View) {
        val context = getContext() ?: return
        val bitmap: Bitmap? = ScreenshotHelper.captureRootView(view)
        // If the capture yields no bitmap, the report is still sent, just without a screenshot.
        val screenshotUri = if (bitmap != null) ScreenshotHelper.saveBitmap(
            context,
            bitmap,
            "screenshot.png"
        ) else null
        sendEmail(context, this.config.recipients, getSubject(context), screenshotUri)
    }

    fun setAimTester(isAimTester: Boolean) {
        val ctx = getContext() ?: return
        val prefs = PrefsStore.getPrefs(ctx)
        // commit writes synchronously, so a later isAimTester read sees the new value.
        prefs.edit().putBoolean("is_aim_tester", isAimTester).commit()
    }

    /**
     * Removes any fragment tagged debug_dialog in the same transaction before showing the new
     * dialog. The transaction is added to the back stack, so Back closes the dialog.
     */
    fun showDebugDialog(activity: AppCompatActivity) {
        val manager = activity.supportFragmentManager
        val transaction = manager.beginTransaction()
        val prev = activity.supportFragmentManager.findFragmentByTag("debug_dialog")
        if (prev != null) {
            transaction.remove(prev)
        }
        transaction.addToBackStack(null)

        debugDialog = DebugDialog()
        debugDialog?.setListener(this)
        debugDialog?.show(transaction, "debug_dialog")
    }

    /**
     * Dropping the listener and the reference lets onShake open a fresh dialog later.
     */
    override fun onDismissed() {
        debugDialog?.setListener(null)
        debugDialog = null
    }

    /**
     * Cancelling is handled the same way as dismissing.
     */
    override fun onCancelled() {
        debugDialog?.setListener(null)
        debugDialog = null
    }

    /**
     * With a shakeTriggerCount of 2, counts of 2 or more open the dialog and 1 is ignored. It also
     * needs shaking enabled, an AppCompatActivity in front and no dialog already showing.
     */
    override fun onShake(count: Int) {
        if ((count >= config.shakeTriggerCount) && shakeEnabled) {
            val activity = currentActivity?.get()
            if (activity is AppCompatActivity) {
                val alreadyShowing = debugDialog?.dialog?.isShowing ?: false
                if (!alreadyShowing) {
                    showDebugDialog(activity)
                }
            }
        }
    }

    /**
     * Passes the BUILD_TYPE field as the update host, and does nothing when no updater is
     * configured.
     */
    fun checkForUpdates() {
        val context = getContext() ?: return
        val appHost = context.getStringField("BUILD_TYPE")
        this.config.appUpdater?.update(context, appHost, null) {}
    }

    /**
     * Shake detection runs only while an activity is resumed, at the UI sensor rate.
     */
    override fun onActivityResumed(activity: Activity) {
        sensorManager?.registerListener(shakeDetector, accelerometer, SensorManager.SENSOR_DELAY_UI)
        currentActivity = null
        currentActivity = WeakReference<Activity>(activity)
    }

    /**
     * Unregistering on pause stops accelerometer events between activities and while the app is in
     * the background.
     */
    override fun onActivityPaused(activity: Activity) {
        sensorManager?.unregisterListener(shakeDetector)
    }

    override fun setConfig(config: DebugConfig) {
        this.config = config
    }

    /**
     * Reads through to the current config, so it follows setConfig.
     */
    val testerPin: String get() = config.testerPin

    fun getContext(): Context? = context.get()
}
