/*
 * Contract the attaching context of AlarmSettingsFragment must implement: it supplies the
 * PageNavigator and handles a settings reset.
 */
package ui.alarmsettings

import app.navigation.PageNavigator

interface AlarmSettingsHost {

    fun getFeatures(): PageNavigator

    fun onSettingsReset()
}
