/*
 * Implemented by a parent fragment or activity to give StationsFragment its page navigator.
 */
package stations

import app.navigation.PageNavigator

interface StationsHost {
    fun getFeatures(): PageNavigator?
}
