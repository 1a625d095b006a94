/*
 * Fills the drawer list with a menu adapter built from the given items and the controller's global
 * style and menu layout. It then gives the callback a Disposable that clears that adapter again.
 */
@file:JvmName("DrawerBinder")

package app.home.sections

import androidx.lifecycle.LifecycleOwner
import app.controller.TemplateAppController
import app.featureitem.StationFeatureItem
import app.listener.Disposable
import app.menu.MenuAdapter
import app.navigation.FeatureNavigator
import com.renvolia.templateapp.view.view.DrawerRecyclerView

/**
 * Drawer-menu adapter
 *
 * @param list drawer menu items
 * @param lifecycleOwner [LifecycleOwner]
 * @param pageIndexer [FeatureNavigator] inc. designated paging logic
 */
fun DrawerRecyclerView.bindDrawerItems(
    list: ArrayList<StationFeatureItem>?,
    lifecycleOwner: LifecycleOwner?,
    callback: DrawerCallback?,
    pageIndexer: FeatureNavigator?
) {
    // Without an owner nothing is bound and the callback gets no Disposable. A null list still
    // binds, as an empty menu.
    if (lifecycleOwner == null) return

    // Create the menu adapter
    val adapter =
        MenuAdapter(
            context = context,
            lifecycleOwner = lifecycleOwner,
            navItems = list ?: arrayListOf(),
            style = TemplateAppController.style,
            layout = TemplateAppController.menuLayout,
            pageIndexer = pageIndexer,
            callback = callback
        )

    setDrawerAdapter(adapter)

    callback?.onDisposableReady(object : Disposable {

        override fun dispose() {
            // Reverses setDrawerAdapter above, so the drawer stops holding this adapter.
            clearAdapter()
        }
    })
}
