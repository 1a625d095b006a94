/*
 * Contract a parent fragment or activity implements for RecordMessageFragment.
 */
package app.hilt

import app.navigation.PageNavigator

interface RecordMessageHost {
    fun getFeatures(): PageNavigator
}
