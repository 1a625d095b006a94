package com.renvolia.templateapp.viewmodel.adapter.youtube

import app.controller.ActivityViewModelLazy
import app.launch.LaunchDelegate
import com.renvolia.templateapp.core.startup.Startup
import com.renvolia.templateapp.core.youtube.YouTubeItem
import observable.BaseViewModel2
import tj.format
import tj.parse

/**
 * ViewModel for YouTube gallery item
 */
class YouTubeListItemVM : BaseViewModel2<YouTubeListItemVM.YouTubeListItemListener>() {

    interface YouTubeListItemListener : BaseView<YouTubeListItemVM> {
        fun onItemSelected(item: YouTubeItem)
    }

    val viewModel by ActivityViewModelLazy(this, YouTubeItemVM::class)

    private var youTubeItem: YouTubeItem? = null

    var publishedText: String? = null
        private set

    fun bind(theme: Startup.LayoutType, youTubeItem: YouTubeItem) {
        this.youTubeItem = youTubeItem
        publishedText = youTubeItem.item.publishedText
            ?.let { it.parse() }
            ?.let { it.format(pattern = "d MMM yyyy HH:mm") }

        viewModel.bind(theme, youTubeItem)
    }

    fun onClick() {
        youTubeItem?.let { youTubeItem ->
            // While user is logged out, handle clicks on the locked item differently
            if (youTubeItem.feature.shouldLockForLoginState(LaunchDelegate.instance.isLoggedIn())) {
                LaunchDelegate.instance.setLoginPrompt(false)
            }
            else {
                view?.onItemSelected(youTubeItem)
            }
        }
    }
}
