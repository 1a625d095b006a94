/*
 * Supplies the PageNavigator that NewsFragment passes to its view model.
 */
package app.ui.news

import app.navigation.PageNavigator

interface NewsHost {

    fun getFeatures(): PageNavigator

}
