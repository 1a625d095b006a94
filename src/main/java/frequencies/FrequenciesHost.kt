/*
 * Implemented by the host context to give FrequenciesFragment its page navigator.
 */
package frequencies

import app.navigation.PageNavigator

interface FrequenciesHost {
    fun getFeatures(): PageNavigator?
}
