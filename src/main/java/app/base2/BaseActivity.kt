/*
 * Base activity that checks Core.initialised in both onCreate and onResume and, if it is false,
 * relaunches the app's launch activity in a fresh task and finishes this one. Subclasses can
 * override isCoreUninitialised to skip this check. The restartScheduled flag makes sure each
 * instance starts at most one relaunch. Permission results, activity results and back presses are
 * passed on to AppLifecycleManager after or before the framework handling.
 */
package app.base2

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import app.analytics4.AnalyticsEvent2
import app.analytics4.EventListener2
import app.core2.Core
import app.ui.ActivityContract
import com.renvolia.framework.lifecycle.AppLifecycleManager
import logging.logInfo

/**
 * BaseActivity
 * <br><br>
 * Base activity all others can sub class
 *
 */
abstract class BaseActivity : AppCompatActivity(), EventListener2, ActivityContract {

  private var restartScheduled = false

  protected open fun isCoreUninitialised(): Boolean {
    return !Core.initialised
  }

  private fun restartApp() {
    // The flag is never cleared, so a second failed check in onResume after onCreate does nothing.
    if (restartScheduled) return
    restartScheduled = true
    // If the package has no launch intent, nothing is started or finished, but the flag stays set.
    packageManager.getLaunchIntentForPackage(application.packageName)?.let { intent ->
      intent.addFlags(
        Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
      )
      startActivity(intent)
      // Passing 0 for both animations suppresses the transition so the relaunch is not animated.
      overridePendingTransition(0, 0)
      ActivityCompat.finishAffinity(this)
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    if (isCoreUninitialised()) {
      logInfo(
        t = this,
        message = "Core initialised == false, app may have been kicked out of memory or cleared down attempting to restart app"
      )
      restartApp()
    }
  }

  override fun onResume() {
    super.onResume()
    if (isCoreUninitialised()) {
      logInfo(
        t = this,
        message = "Core initialised == false, app may have been kicked out of memory or cleared down attempting to restart app"
      )
      restartApp()
    }
  }

  override fun onRequestPermissionsResult(
    requestCode: Int,
    permissions: Array<out String>,
    grantResults: IntArray
  ) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    AppLifecycleManager.setPermissionResult(
      activity = this,
      requestCode = requestCode,
      permissions = permissions,
      grantResults = grantResults
    )
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    AppLifecycleManager.setActivityResult(this, requestCode, resultCode, data)
  }

  override fun onBackPressed() {
    // The manager is notified before super, which may finish the activity.
    AppLifecycleManager.setOnBackPressed()
    super.onBackPressed()
  }

  override fun onEvent(event: AnalyticsEvent2) {
    // Override in sub classes
  }
}
