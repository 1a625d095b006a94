/*
 * Implemented by the context that hosts NewsFeedFragment, and supplies its PageNavigator.
 */
package newsfeed

import app.navigation.PageNavigator

interface NewsFeedHost {
    fun getFeatures(): PageNavigator
}
