/*
 * Given by the context the schedule page attaches to: its navigator.
 */
package defaultpage

import app.navigation.PageNavigator

interface DefaultPageHost {
    fun getFeatures(): PageNavigator
}
