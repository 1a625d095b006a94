/*
 * Links the shared ToolbarViewVM and a FallbackNavigator to this view-model's Listener for
 * web-view pages. bindPageIndexer sets the toolbar's view and title, subscribes to the navigator
 * and binds the view. Cast changes close the view and back presses are forwarded to it. Page
 * changes reach updateToolbar, which changes nothing here.
 */
package com.renvolia.templateapp.viewmodel.view.toolbar.webview

import com.renvolia.templateapp.core.languages.Languages
import com.renvolia.templateapp.core.startup.Startup
import com.renvolia.templateapp.viewmodel.view.toolbar.ToolbarViewVM
import app.controller.ActivityViewModelLazy
import app.navigation.FallbackNavigator
import app.navigation.PageNavigator.Page
import app.navigation.PageNavigator.PageListener
import observable.BaseViewModel2

class WebViewToolbarViewVM : BaseViewModel2<WebViewToolbarViewVM.Listener>(), PageListener {

    interface Listener : BaseViewModel2.BaseView<WebViewToolbarViewVM> {

        override fun bindViewModel(vm: WebViewToolbarViewVM)
        fun onClose()
        fun onBackPressed()
    }

    val viewModel: ToolbarViewVM by ActivityViewModelLazy(this, ToolbarViewVM::class)

    private var pageIndexer: FallbackNavigator? = null

    lateinit var strings: Languages.Language.Strings

    private var toolbarListener: ToolbarViewVM.ToolbarView =
        object : ToolbarViewVM.ToolbarView {
            override fun bindViewModel(vm: ToolbarViewVM) {
                // The shared toolbar's bind request is answered by binding this wrapper, not the
                // ToolbarViewVM.
                getView()?.bindViewModel(this@WebViewToolbarViewVM)
            }

            override fun goBack() {
            }

            override fun onCastChanged() {
                getView()?.onClose()
            }

            override fun onBackPressed() {
                getView()?.onBackPressed()
            }
        }

    private fun updateToolbar(page: Page, feature: Startup.Station.Feature?, feed: Startup.Station.Feed?) {
    }

    fun bindPageIndexer(title: String?, webViewPageIndexer: FallbackNavigator) {
        viewModel.setView(toolbarListener)
        viewModel.setTitle(title)
        pageIndexer = webViewPageIndexer
        // Only this navigator is unsubscribed in onCleared.
        webViewPageIndexer.addListener(this)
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
