/*
 * Implemented by an activity so the YouTube fragments attached to it can fetch its page navigator.
 */
package youtube

import app.navigation.PageNavigator

interface YouTubeHost {
    fun getFeatures(): PageNavigator
}
