/*
 * Binds one row of a news list. bind records the NewsItem, decides from the layout theme whether
 * images show, and passes the item on to the NewsItemVM obtained through ActivityViewModelLazy.
 * When an advert is given, it also builds the ad request for the row position. A row click
 * launches login when the item's feature is locked for the current login state; otherwise it asks
 * the view to open the item.
 */
package com.renvolia.templateapp.viewmodel.adapter.news

import androidx.lifecycle.MutableLiveData
import com.renvolia.templateapp.core.news.NewsItem
import com.renvolia.templateapp.core.startup.Startup
import com.renvolia.templateapp.viewmodel.view.advert.MPUAdvertVM
import app.controller.ActivityViewModelLazy
import app.launch.LaunchDelegate
import observable.BaseViewModel2

class NewsListItemVM : BaseViewModel2<NewsListItemVM.NewsListItemView> () {

    //region Private Variables */

    private var newsItem: NewsItem? = null

    private val newsItemVm: Lazy<NewsItemVM> = ActivityViewModelLazy(this, NewsItemVM::class)
    val newsItemVM get() = newsItemVm.value

    private val advertVm: Lazy<MPUAdvertVM> = ActivityViewModelLazy(this, MPUAdvertVM::class)
    val advertVM get() = advertVm.value

    //endregion

    //region Data */

    val showImage = MutableLiveData<Boolean>()

    //endregion

    //region Bind */

    fun bind(theme: Startup.LayoutType, newsItem: NewsItem, advert: Startup.Advert?, position: Int) {

        this.newsItem = newsItem

        // Images are hidden only for the two no-image layout themes; every other theme shows them.
        showImage.value = (theme != Startup.LayoutType.LIST_NO_IMAGES && theme != Startup.LayoutType.THEME_ONE_NOIMAGES)
        newsItemVM.bind(theme, newsItem)

        advert?.let { advertVM.buildAdRequest(it, position) }

    }

    //endregion

    //region Item Click */

    fun onItemClick() {

        // Clicks before bind are ignored.
        val item = newsItem ?: return
        val feature = item.feature
        val delegate = LaunchDelegate

        if (feature.shouldLockForLoginState(delegate.isLoggedIn())) {
            delegate.launchLogin(false)
            return
        }

        view?.openItem(item)
    }

    //endregion

    //region View */

    interface NewsListItemView : BaseView<NewsListItemVM> {
        fun openItem(item: NewsItem)
    }

    //endregion

}
