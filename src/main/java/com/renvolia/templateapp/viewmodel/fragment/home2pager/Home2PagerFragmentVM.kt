/*
 * The view model behind a home pager screen, which also acts as a PageNavigator by forwarding
 * content-page requests to the navigator given to attach. attach loads the filtered feature list,
 * stores that navigator, asks it to show HOME2PAGER for the home feature, then binds the view. A
 * Disposable handed back through disposerListener is kept until onCleared disposes it.
 */
package com.renvolia.templateapp.viewmodel.fragment.home2pager

import app.controller.TemplateAppController
import app.features.FeatureFilter
import app.listener.DisposableListener as DisposerListener
import app.listener.Disposable
import app.navigation.NavigationView2
import app.navigation.PageNavigator
import app.navigation.PageNavigator.Page
import app.settings.model.ColorCode
import com.renvolia.templateapp.core.startup.Startup.Station
import com.renvolia.templateapp.core.styles.Styles
import observable.BaseViewModel2

class Home2PagerFragmentVM : BaseViewModel2<Home2PagerFragmentVM.View2>(), PageNavigator {

    interface View2 : BaseViewModel2.BaseView<Home2PagerFragmentVM>

    /**
     * This is the navigator passed to attach, and showPageWithContent forwards to it. Before
     * attach, or after attach(null), forwarded requests do nothing.
     */
    private var listener: PageNavigator? = null
    private var disposable: Disposable? = null

    var features: List<Station.Feature>? = null
        private set

    lateinit var style: Styles.Style
    lateinit var primaryColor: ColorCode

    override var station: NavigationView2? = null
    private var page: PageNavigator.Page? = null

    override var feature: Station.Feature? = null
    override var feed: Station.Feed? = null
    override val listeners: ArrayList<PageNavigator.PageListener> = arrayListOf()

    /**
     * The view reports its Disposable through this callback. Only the latest one is held, so a
     * second report overwrites the reference to the first.
     */
    val disposerListener = object : DisposerListener {
        override fun onDisposableReady(disposer: Disposable) {
            disposable = disposer
        }
    }

    override fun onCleared() {
        super.onCleared()

        // Disposing here ties the resource to the view model's lifetime. Nulling the field keeps a
        // later clear from disposing it again.
        disposable?.dispose()
        disposable = null
    }

    fun attach(f: PageNavigator?) {
        features = FeatureFilter.getFeatures()

        listener = f
        // If the navigator is null, no page is announced, but the view is still bound on the next
        // line.
        f?.showPage(Page.HOME2PAGER, TemplateAppController.getHomeFeature())
        view?.bindViewModel(this)
    }

    override fun setPage(page: PageNavigator.Page?) {
        this.page = page
    }

    override fun <ContentType> showPageWithContent(
        page: PageNavigator.Page,
        feature: Station.Feature?,
        feed: Station.Feed?,
        content: ContentType?
    ) {
        listener?.showPageWithContent(page, feature, feed, content)
    }
}
