/*
 * Contract a parent fragment or context of SettingsFragment must implement to supply the
 * PageNavigator.
 */
package ui.settings

import app.navigation.PageNavigator

interface SettingsHost {

    fun getFeatures(): PageNavigator
}
