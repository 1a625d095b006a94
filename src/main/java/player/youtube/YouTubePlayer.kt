package player.youtube

import app.controller.ActivityViewModelLazy
import app.navigation.PageNavigator.Page
import app.navigation.PageNavigator.PageListener
import app.navigation.StationHolder
import app.settings.model.AppTheme
import com.renvolia.templateapp.core.startup.Startup
import com.renvolia.templateapp.viewmodel.view.toolbar.ToolbarViewVM
import observable.BaseViewModel2

/**
 * The YouTube page's toolbar: it shows the title of the YouTube feature opened, follows the pages
 * [StationHolder] moves to, and tells its listener when the user goes back (system back) or closes
 * the page (the toolbar's back arrow).
 */
class YouTubePlayer : BaseViewModel2<Any>(), PageListener {

    interface Listener {
        fun onClose()
        fun onBackPressed()
    }

    val toolbarViewModel: ToolbarViewVM by ActivityViewModelLazy(this, ToolbarViewVM::class)

    private var listener: Listener? = null

    private val toolbarView = object : ToolbarViewVM.ToolbarView {
        override fun bindViewModel(vm: ToolbarViewVM) {}

        override fun goBack() {
            listener?.onClose()
        }

        override fun onCastChanged() {}

        override fun onBackPressed() {
            listener?.onBackPressed()
        }
    }

    fun setListener(listener: Listener?) {
        this.listener = listener
    }

    /** Attaches the toolbar to the feature the navigator shows now */
    fun attach() {
        toolbarViewModel.primaryColor = AppTheme.getColorCode()
        toolbarViewModel.setView(toolbarView)
        toolbarViewModel.setTitle(StationHolder.feature?.title)
        StationHolder.addListener(this)
    }

    override fun onPageChanged(page: Page, feature: Startup.Station.Feature?, feed: Startup.Station.Feed?) {
        toolbarViewModel.setTitleText(feature?.title)
    }

    override fun onCleared() {
        super.onCleared()
        StationHolder.removeListener(this)
        listener = null
    }
}
