/*
 * Supplies the PageNavigator that an on-demand channels page loads its channels from.
 */
package ondemandchannels

import app.navigation.PageNavigator

interface OnDemandChannelsHost {
    fun getFeatures(): PageNavigator
}
