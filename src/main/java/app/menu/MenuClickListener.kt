/*
 * Receives the menu item a user picked in MenuAdapter.
 */
package app.menu

import app.featureitem.StationFeatureItem

interface MenuClickListener {
    fun onItemClick(item: StationFeatureItem)
}
