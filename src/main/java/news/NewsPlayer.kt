package news

import app.controller.ActivityViewModelLazy
import app.navigation.NewsDetailNavigator
import app.navigation.PageNavigator.Page
import app.navigation.PageNavigator.PageListener
import com.renvolia.templateapp.core.startup.Startup
import com.renvolia.templateapp.viewmodel.view.toolbar.ToolbarViewVM
import observable.BaseViewModel2

/**
 * The news page's toolbar: it shows the title of the page opened (the feature of a news item, the
 * feature searched), follows the pages [NewsDetailNavigator] moves to, and tells its listeners when
 * the user goes back (system back) or closes the page (the toolbar's back arrow).
 */
class NewsPlayer : BaseViewModel2<Any>(), PageListener {

    interface Listener {
        fun onClose()
        fun onBackPressed()
    }

    val toolbarViewModel: ToolbarViewVM by ActivityViewModelLazy(this, ToolbarViewVM::class)

    private val listeners = ArrayList<Listener>()

    private val toolbarView = object : ToolbarViewVM.ToolbarView {
        override fun bindViewModel(vm: ToolbarViewVM) {}

        override fun goBack() {
            listeners.forEach { it.onClose() }
        }

        override fun onCastChanged() {}

        override fun onBackPressed() {
            listeners.forEach { it.onBackPressed() }
        }
    }

    fun addListener(listener: Listener) {
        if (!listeners.contains(listener)) listeners.add(listener)
    }

    /** Attaches the toolbar to the page the navigator shows now */
    fun load() {
        toolbarViewModel.setView(toolbarView)
        toolbarViewModel.setTitle(NewsDetailNavigator.feature?.title)
        NewsDetailNavigator.addListener(this)
    }

    override fun onPageChanged(page: Page, feature: Startup.Station.Feature?, feed: Startup.Station.Feed?) {
        toolbarViewModel.setTitleText(feature?.title)
    }

    override fun onCleared() {
        super.onCleared()
        NewsDetailNavigator.removeListener(this)
        listeners.clear()
    }
}
