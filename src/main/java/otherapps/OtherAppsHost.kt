/*
 * Supplies the PageNavigator, possibly null, that the other apps page loads from.
 */
package otherapps

import app.navigation.PageNavigator

interface OtherAppsHost {
    fun getFeatures(): PageNavigator?
}
