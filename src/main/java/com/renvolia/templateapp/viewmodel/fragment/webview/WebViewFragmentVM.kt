/*
 * Drives a web page screen. load resolves the URL, reads style and primary color from the
 * controller, asks the page interactor to load the URL with this object as its PageListener, then
 * binds the view. The interactor reports links back through shouldOverrideUrl, which routes tel:
 * links to the dialer. share reuses the stored title and URL.
 */
package com.renvolia.templateapp.viewmodel.fragment.webview

import app.controller.ActivityViewModelLazy
import app.controller.TemplateAppController
import app.navigation.PageNavigator
import app.navigation.ShareMessages.shareWebPage
import app.settings.model.ColorCode
import app.share.PhoneActions
import app.share.ShareSheet
import com.renvolia.templateapp.core.startup.Startup
import com.renvolia.templateapp.core.styles.Styles
import observable.BaseViewModel2 as BaseViewModel
import observable.BaseViewModel2.BaseView
import webview.WebPageViewModel as PageViewModel

class WebViewFragmentVM : BaseViewModel<WebViewFragmentVM.WebViewFragmentView>(),
    PageViewModel.PageListener {

    lateinit var style: Styles.Style
    lateinit var primaryColor: ColorCode
    private var url: String? = null
    private var title: String? = null
    val interactor: PageViewModel by ActivityViewModelLazy(this, PageViewModel::class)

    fun load(url: String?,
             featureId: String?,
             navigationContext: PageNavigator?,
             title: String?) {
        var finalUrl = url

        // When the feature id resolves, its first link's URL wins and the page is reported to the
        // navigator. An unknown id or a feature without links falls back to the url argument.
        featureId?.let { id ->
            val feature: Startup.Station.Feature? = TemplateAppController.getFeatureById(id)
            feature?.let {
                navigationContext?.setPageAndNotifyListeners(PageNavigator.Page.WEB, it)
                it.links?.firstOrNull()
            }.let { link ->
                finalUrl = link?.url ?: url
            }
        }

        style = TemplateAppController.style
        primaryColor = ColorCode(TemplateAppController.primaryColor ?: "")
        this.url = finalUrl
        this.title = title
        interactor.loadUrl(this.url ?: "", this)
        view?.bindViewModel(this)
    }

    override fun shouldOverrideUrl(url: String?): Boolean {
        url?.let { url ->
            if (url.startsWith("tel:")) {
                // replace strips every tel: occurrence, so tel:123 yields 123. Returning true
                // tells the caller this link was handled here; other or null URLs return false.
                view?.openDialer(PhoneActions(url.replace("tel:", "")))
                return true
            }
        }

        return false
    }

    fun share() {
        view?.showShare(shareWebPage(this.title ?: "", this.url ?: ""))
    }

    interface WebViewFragmentView : BaseView<WebViewFragmentVM> {
        fun openDialer(phoneActions: PhoneActions)

        fun showShare(shareSheet: ShareSheet)
    }
}
