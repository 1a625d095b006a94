/*
 * The view model for the news screen. configure resolves the feature id through
 * TemplateAppController, loads style, strings and primary colour, sets up the activity-scoped
 * ChannelDetails with that colour and the search placeholder, records whether search is available,
 * announces NEWS_FEEDS, and binds the view. A submitted search query is sent to the navigator as
 * the content of a NEWS_SEARCH page. The lateinit fields are only assigned in configure, so they
 * must not be read before it runs.
 */
package com.renvolia.templateapp.viewmodel.fragment.news

import app.controller.ActivityViewModelLazy
import app.controller.TemplateAppController
import app.home.sections.PagerCallback
import app.listener.Disposable
import app.navigation.PageNavigator
import app.navigation.PageNavigator.Page
import app.settings.model.ColorCode
import app.ui.bindings.SearchListener
import app.viewmodel.view.ChannelDetails
import com.renvolia.templateapp.core.languages.Languages
import com.renvolia.templateapp.core.languages.LanguagesFeedRepo
import com.renvolia.templateapp.core.startup.Startup.Station
import com.renvolia.templateapp.core.styles.Styles
import observable.BaseViewModel2
import colors.ColorParser

class NewsFragmentVM : BaseViewModel2<NewsFragmentVM.View2>() {

    interface View2 : BaseViewModel2.BaseView<NewsFragmentVM>

    private var listener: PageNavigator? = null
    var feature: Station.Feature? = null
        private set
    private var disposable: Disposable? = null

    lateinit var style: Styles.Style
    lateinit var strings: Languages.Language.Strings
    lateinit var primaryColor: ColorCode
    var hasSearchUrl: Boolean? = null
        private set

    val disposerListener = object : PagerCallback {
        override fun onDisposableReady(disposer: Disposable) {
            disposable = disposer
        }
    }

    /**
     * This is a delegated property, so ChannelDetails is obtained through ActivityViewModelLazy
     * rather than built here. configure is where this class first uses it.
     */
    val viewModel: ChannelDetails by ActivityViewModelLazy(this, ChannelDetails::class)

    val searchListener = object : SearchListener {
        override fun onQueryTextSubmit(query: String): Boolean {
            return if (query != null) {
                // The query text travels as the page content together with the current feature. If
                // configure has not run, listener is null and nothing opens, yet the method still
                // returns true.
                listener?.showPageWithContent(Page.NEWS_SEARCH, feature, content = query)
                true
            } else false
        }

        // Typing changes nothing here; only a submitted query navigates.
        override fun onQueryTextChange(newText: String): Boolean {
            return false
        }
    }

    override fun onCleared() {
        super.onCleared()

        disposable?.dispose()
        disposable = null
    }

    fun configure(feature: String?, f: PageNavigator?) {
        this.feature = feature?.let { TemplateAppController.getFeatureById(it) }
        listener = f
        style = TemplateAppController.style
        strings = LanguagesFeedRepo.strings
        // A missing primary colour falls back to an empty code, so the lateinit property is still
        // assigned.
        primaryColor = ColorCode(TemplateAppController.primaryColor ?: "")

        // This must come after primaryColor and strings are set, because it reads both.
        viewModel.setUp(
            backgroundColor = ColorParser.parseColor(primaryColor.color),
            tint = false,
            placeholder = strings.podcast_search_placeholder
        )
        // Examples: a null feature or a null searchUrl gives false, "" gives false, and any
        // non-empty URL gives true. After configure the value is never null.
        hasSearchUrl = !this.feature?.searchUrl.isNullOrEmpty()
        
        // Unlike showPageWithContent, this passes only the page and the resolved feature, which
        // may be null.
        f?.showPageFor(Page.NEWS_FEEDS, this.feature)
        view?.bindViewModel(this)
    }

    override fun onDetach() {
        super.onDetach()
    }
}
