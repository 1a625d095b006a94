/*
 * Coordinates a web page screen. showPage sets up the shared FallbackNavigator for the WEB page,
 * connects the toolbar view model to an internal listener, refreshes the play bar and then binds
 * itself to the view. Close and back events from the toolbar go to this view model's callback.
 * Clearing the view model drops the navigator's listeners.
 */
package com.renvolia.templateapp.viewmodel.activity.webview

import app.controller.ActivityViewModelLazy
import app.navigation.FallbackNavigator
import app.navigation.NavigationView2 as NavigationView
import app.navigation.PageNavigator
import com.renvolia.templateapp.core.languages.Languages
import com.renvolia.templateapp.core.styles.Styles
import com.renvolia.templateapp.core.viewmodel.view.playbar.TAPlayBarVM
import com.renvolia.templateapp.viewmodel.view.toolbar.webview.WebViewToolbarViewVM
import observable.BaseViewModel2

class WebViewActivityVM : BaseViewModel2<WebViewActivityVM.Callback>() {

    interface Callback : BaseViewModel2.BaseView<WebViewActivityVM> {
        fun onClose()

        fun onBackPressed()
    }

    lateinit var style: Styles.Style
    lateinit var strings: Languages.Language.Strings

    val toolbarVM: WebViewToolbarViewVM by ActivityViewModelLazy(this, WebViewToolbarViewVM::class)
    val playBarVM: TAPlayBarVM by ActivityViewModelLazy(this, TAPlayBarVM::class)

    /**
     * Relays toolbar events to this view model's own view. A bind request from the toolbar rebinds
     * this activity view model, not the toolbar's.
     */
    private var toolbarListener = object : WebViewToolbarViewVM.Listener {
        override fun bindViewModel(vm: WebViewToolbarViewVM) {
            getView()?.bindViewModel(this@WebViewActivityVM)
        }

        override fun onClose() {
            getView()?.onClose()
        }

        override fun onBackPressed() {
            getView()?.onBackPressed()
        }
    }

    private fun setupToolbar(terms: String?, pageIndexer: FallbackNavigator) {
        toolbarVM.setView(toolbarListener)
        toolbarVM.bindPageIndexer(terms, pageIndexer)
    }

    fun showPage(navigationView: NavigationView, terms: String?) {
        // FallbackNavigator is a shared object, so init here changes state that every user of it
        // sees. setupToolbar runs after it, so the toolbar receives an indexer that is already
        // initialised.
        val indexer = FallbackNavigator.also { it.init(navigationView, PageNavigator.Page.WEB) }
        setupToolbar(terms, indexer)
        refreshPlayBar()
        getView()?.bindViewModel(this)
    }

    override fun onCleared() {
        super.onCleared()
        FallbackNavigator.clearListeners()
    }

    private fun refreshPlayBar() {
        playBarVM.refreshState()
    }
}
