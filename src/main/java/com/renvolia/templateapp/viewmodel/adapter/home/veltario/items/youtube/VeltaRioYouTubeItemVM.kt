/*
 * Wraps one YouTube item for a list cell. bind keeps the item and forwards the layout type and
 * item to a YouTubeItemVM obtained through ActivityViewModelLazy. A tap passes the stored item to
 * the navigator.
 */
package com.renvolia.templateapp.viewmodel.adapter.home.veltario.items.youtube

import app.controller.ActivityViewModelLazy
import com.renvolia.templateapp.core.startup.Startup
import com.renvolia.templateapp.core.youtube.YouTubeItem
import com.renvolia.templateapp.viewmodel.adapter.youtube.YouTubeItemVM
import observable.BaseViewModel2

class VeltaRioYouTubeItemVM : BaseViewModel2<VeltaRioYouTubeItemVM.VeltaRioYouTubeItemNavigator>() {

    private var youTubeItem: YouTubeItem? = null

    val youTubeVM by ActivityViewModelLazy(this, YouTubeItemVM::class)

    fun bind(theme: Startup.LayoutType, youTubeItem: YouTubeItem) {
        this.youTubeItem = youTubeItem
        youTubeVM.bind(theme, youTubeItem)
    }

    fun onItemClicked() {
        // Does nothing before bind or when no view is attached.
        youTubeItem?.let { this.view?.openYouTubeItem(it) }
    }

    interface VeltaRioYouTubeItemNavigator : BaseViewModel2.BaseView<VeltaRioYouTubeItemVM> {
        fun openYouTubeItem(youTubeItem: YouTubeItem)
    }

}
