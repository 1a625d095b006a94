package app.base2

import android.os.Bundle

/**
 * UncheckedActivity
 * <br><br>
 * Base activity for activity's that should ignore the check for a restart
 *
 */
abstract class UncheckedActivity : BaseActivity() {

  /**
   * Always false, so subclasses never relaunch from onCreate or onResume.
   */
  override fun isCoreUninitialised(): Boolean {
    return false
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
  }
}
