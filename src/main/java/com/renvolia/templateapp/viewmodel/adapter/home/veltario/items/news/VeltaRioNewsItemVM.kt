/*
 * Adapter item view model for one news item. bind stores the item and forwards it, with the
 * layout, to a NewsItemVM. onClick either opens the item through the attached view or starts login
 * when the item's feature is locked for the current login state.
 */
package com.renvolia.templateapp.viewmodel.adapter.home.veltario.items.news

import com.renvolia.templateapp.core.news.NewsItem
import com.renvolia.templateapp.core.startup.Startup
import com.renvolia.templateapp.viewmodel.adapter.news.NewsItemVM
import app.controller.ActivityViewModelLazy
import app.launch.LaunchDelegate
import observable.BaseViewModel2

class VeltaRioNewsItemVM : BaseViewModel2<VeltaRioNewsItemVM.NewsItemView>() {

    interface NewsItemView : BaseViewModel2.BaseView<VeltaRioNewsItemVM> {
        fun openNews(item: NewsItem)
    }

    private val newsItemVM = ActivityViewModelLazy(this, NewsItemVM::class)

    private var newsItem: NewsItem? = null

    fun bind(theme: Startup.LayoutType, newsItem: NewsItem) {
        this.newsItem = newsItem
        getNewsItemVM().bind(theme, newsItem)
    }

    fun getNewsItemVM(): NewsItemVM {
        return newsItemVM.value
    }

    fun onClick() {
        newsItem?.let { n ->
            val feature = n.feature
            val instance = LaunchDelegate
            // When the feature is locked, login is launched and openNews is not called, so this
            // click does not open the item.
            if (feature.shouldLockForLoginState(instance.isLoggedIn())) {
                instance.launchLogin(false)
            } else {
                getView()?.openNews(n)
            }
        }
    }

}
