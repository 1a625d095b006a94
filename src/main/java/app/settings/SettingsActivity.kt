/*
 * Shows the settings fragment in a container built in code, unless the core is uninitialised, and
 * navigates through AppNavigator.
 */
package app.settings

import android.os.Bundle
import android.widget.FrameLayout
import app.base2.BaseActivity
import app.ids.ViewIds
import app.navigation.PageNavigator
import app.navigation.AppNavigator
import ui.settings.SettingsFragment
import ui.settings.SettingsHost

/**
 * The settings page as an activity of its own: hosts [SettingsFragment].
 */
class SettingsActivity : BaseActivity(), SettingsHost {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (isCoreUninitialised()) return
        setContentView(FrameLayout(this).apply { id = ViewIds.fragmentContainer })
        // On recreation the fragment manager puts the old fragment back into the same container
        // id, so adding one here again would stack a second copy.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(ViewIds.fragmentContainer, SettingsFragment())
                .commit()
        }
    }

    override fun getFeatures(): PageNavigator = AppNavigator
}
