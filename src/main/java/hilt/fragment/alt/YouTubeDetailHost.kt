/*
 * Contract the activity hosting a YouTube detail fragment must implement for its callbacks.
 */
package hilt.fragment.alt

import app.navigation.PageNavigator

interface YouTubeDetailHost : YouTubeParent {

    fun getPlayerConfig(): PageNavigator?
    fun onBack()
    fun onRetry()

    fun onFullscreenChanged(isFullScreen: Boolean)

}
