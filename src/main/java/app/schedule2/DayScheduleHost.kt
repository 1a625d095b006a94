/*
 * Lets the hosting activity give a day-schedule fragment its page navigator, or null.
 */
package app.schedule2

import app.navigation.PageNavigator

interface DayScheduleHost {
    fun getFeatures(): PageNavigator?
}
