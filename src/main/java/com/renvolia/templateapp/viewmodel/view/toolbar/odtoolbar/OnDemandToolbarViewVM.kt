/*
 * Drives the shared toolbar for on-demand pages. bindPageIndexer plugs an internal ToolbarView
 * adapter into the shared ToolbarViewVM and subscribes this object to an OnDemandNavigator. After
 * that, each page change sets the toolbar's title and visibility. Toolbar back navigation jumps to
 * the downloads page, while cast changes and back presses are passed on to this view-model's own
 * Listener. The navigator subscription is removed in onCleared.
 */
package com.renvolia.templateapp.viewmodel.view.toolbar.odtoolbar

import androidx.lifecycle.MutableLiveData
import com.renvolia.templateapp.core.languages.Languages
import com.renvolia.templateapp.core.startup.Startup
import com.renvolia.templateapp.viewmodel.view.toolbar.ToolbarViewVM
import app.controller.ActivityViewModelLazy
import app.navigation.OnDemandNavigator
import app.navigation.PageNavigator.Page
import app.navigation.PageNavigator.PageListener
import observable.BaseViewModel2

class OnDemandToolbarViewVM : BaseViewModel2<OnDemandToolbarViewVM.Listener>(), PageListener {

    interface Listener : BaseViewModel2.BaseView<OnDemandToolbarViewVM> {

        override fun bindViewModel(vm: OnDemandToolbarViewVM)
        fun onClose()
        fun onBackPressed()
    }

    /**
     * The title and toolbar visibility set in updateToolbar are written into this shared instance.
     */
    val viewModel: ToolbarViewVM by ActivityViewModelLazy(this, ToolbarViewVM::class)

    /**
     * Set on every page change: false only for ON_DEMAND and true otherwise, including pages the
     * when ignores.
     */
    val visible = MutableLiveData<Boolean>()

    private var pageIndexer: OnDemandNavigator? = null

    /**
     * Read only for ON_DEMAND_DOWNLOADS. If it is not assigned before that page is shown, it
     * throws UninitializedPropertyAccessException.
     */
    lateinit var strings: Languages.Language.Strings

    /**
     * Adapter that turns the shared toolbar's callbacks into calls on this view-model's Listener
     * or on the navigator.
     */
    private var toolbarListener: ToolbarViewVM.ToolbarView =
        object : ToolbarViewVM.ToolbarView {
            override fun bindViewModel(vm: ToolbarViewVM) {
                getView()?.bindViewModel(this@OnDemandToolbarViewVM)
            }

            override fun goBack() {
                // Always lands on the downloads page, whatever page is current.
                pageIndexer?.showPageFor(Page.ON_DEMAND_DOWNLOADS)
            }

            override fun onCastChanged() {
                getView()?.onClose()
            }

            override fun onBackPressed() {
                getView()?.onBackPressed()
            }
        }

    private fun updateToolbar(page: Page, feature: Startup.Station.Feature?, feed: Startup.Station.Feed?) {
        // false only on the main on-demand page
        visible.setValue(page != Page.ON_DEMAND)
        // Example: ON_DEMAND_SEARCH takes its title from feature and hides the toolbar, while
        // visible is still true. Any other page leaves the title and toolbar untouched.
        when (page) {
            Page.ON_DEMAND_CHANNELS -> {
                viewModel.setTitleText(feature?.title)
                viewModel.setToolbarVisible(true)
            }
            Page.ON_DEMAND -> {
                viewModel.setTitleText(feed?.title)
                viewModel.setToolbarVisible(true)
            }
            Page.ON_DEMAND_DOWNLOADS -> {
                viewModel.setTitleText(strings.podcasts_downloads)
                viewModel.setToolbarVisible(false)
            }
            Page.ON_DEMAND_SEARCH -> {
                viewModel.setTitleText(feature?.title)
                viewModel.setToolbarVisible(false)
            }
            else -> Unit
        }
    }

    fun bindPageIndexer(title: String?, onDemandPageIndexer: OnDemandNavigator) {
        viewModel.setView(toolbarListener)
        viewModel.setTitle(title)
        // Kept so that onCleared can unsubscribe from this same navigator.
        pageIndexer = onDemandPageIndexer
        onDemandPageIndexer.addListener(this)
        // Binds the view right away, without waiting for the toolbar's own bindViewModel callback.
        getView()?.bindViewModel(this)
    }

    override fun onCleared() {
        super.onCleared()
        // Removing the listener stops the navigator from calling into a cleared view-model.
        pageIndexer?.removeListener(this)
    }

    /* PageListener */
    override fun onPageChanged(page: Page, feature: Startup.Station.Feature?, feed: Startup.Station.Feed?) =
        updateToolbar(page, feature, feed)
}
