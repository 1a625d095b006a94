/*
 * Lets a fragment's host supply the PageNavigator used for searching.
 */
package app.newssearch

import app.navigation.PageNavigator

interface SearchHost {
    fun getSearchParams(): PageNavigator
}
