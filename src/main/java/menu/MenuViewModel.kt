/*
 * Holds the display state of one menu entry and tracks whether the page currently shown belongs to
 * that entry. configure must run first: it stores the style and item, parses the colour strings,
 * decides whether icons show and subscribes to the feature navigator. After that, page changes
 * refresh featureLiveData, onCleared unsubscribes, and applyMenuItem reports the item to the
 * attached view.
 */
package menu

import androidx.lifecycle.MutableLiveData
import app.featureitem.StationFeatureItem
import app.navigation.FeatureNavigator
import app.navigation.PageNavigator
import colors.ColorParser
import com.renvolia.templateapp.core.startup.Startup
import com.renvolia.templateapp.core.styles.Styles
import observable.BaseViewModel2

class MenuViewModel : BaseViewModel2<MenuViewModel.MenuItemListener>(), PageNavigator.PageListener {

    var style: Styles.Style? = null
        private set

    var menuItem: StationFeatureItem? = null
        private set

    var menuIconColor: Int? = null
        private set

    private var menuGridSelectedColor: Int? = null

    var menuGridUnselectedColor: Int? = null
        private set

    var menuGridSelectedColorSolid: Int? = null
        private set

    private var stationCallback: FeatureNavigator? = null

    var showIcons: Boolean = true
        private set

    private var _isHighlighted: Boolean = true
    val isHighlighted: Boolean
        get() = _isHighlighted

    val featureLiveData: MutableLiveData<Boolean> = MutableLiveData()

    fun configure(
        style: Styles.Style,
        menuItem: StationFeatureItem,
        layout: Startup.LayoutType,
        highlighted: Boolean,
        stationCallback: FeatureNavigator?
    ) {
        this.style = style
        this.menuItem = menuItem
        this._isHighlighted = highlighted

        // Each colour stays null when the style leaves it out; otherwise ColorParser turns the
        // string into an Int.
        menuIconColor = style.menuIconColor?.let { ColorParser.parseColor(it) }
        this.stationCallback = stationCallback
        menuGridSelectedColor = style.menuGridSelectedColor?.let { ColorParser.parseColor(it) }
        menuGridSelectedColorSolid = style.menuGridSelectedColorSolid?.let { ColorParser.parseColor(it) }
        menuGridUnselectedColor = style.menuGridUnselectedColor?.let { ColorParser.parseColor(it) }

        // Icons show for every layout type except LIST_NO_ICONS.
        showIcons = layout != Startup.LayoutType.LIST_NO_ICONS
        // The callback is stored before subscribing, so onCleared can later remove this same
        // listener.
        stationCallback?.addListener(this)

        // Seeding featureLiveData with the current feature makes the highlight correct before the
        // first page change. When there is no current feature, the value stays unset.
        val feature = stationCallback?.feature
        if (feature != null) {
            updateFeature(feature)
        }
    }

    fun applyMenuItem() {
        // Nothing happens before configure has set menuItem, or while getView returns null.
        menuItem?.let { getView()?.onMenuItemSelected(it) }
    }

    override fun onCleared() {
        super.onCleared()
        stationCallback?.removeListener(this)
    }

    private fun updateFeature(feature: Startup.Station.Feature?) {
        // The result is true when the shown feature equals this item's feature. For example, with
        // item feature A, page A gives true and page B gives false, and a null page feature
        // matches an item whose feature is also null.
        this.featureLiveData.value = feature == this.menuItem?.feature
    }

    override fun onPageChanged(
        page: PageNavigator.Page,
        feature: Startup.Station.Feature?,
        feed: Startup.Station.Feed?
    ) {
        updateFeature(feature)
    }

    /**
     * Implemented by the view that receives the item passed on by applyMenuItem.
     */
    interface MenuItemListener : BaseViewModel2.BaseView<MenuViewModel> {
        fun onMenuItemSelected(menuItem: StationFeatureItem)
    }
}
