/*
 * Declares how a screen supplies a page navigator to pager fragments.
 */
package app.hilt.fragment

import app.navigation.PageNavigator

interface PagerHost {

    fun getPagerSource(): PageNavigator?

}
