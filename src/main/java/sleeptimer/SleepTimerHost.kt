/*
 * Supplies SleepTimerFragment's optional PageNavigator from its parent fragment or activity.
 */
package sleeptimer

import app.navigation.PageNavigator

interface SleepTimerHost {
    // page navigator
    fun getFeatures(): PageNavigator?
}
