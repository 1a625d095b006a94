/*
 * Backs the social feed page. initialise reads the style, the strings and the first social
 * feature, records the current station and feature ids, announces the page, and points socialItems
 * at the repository's item list for that feature. socialListener turns list events into view or
 * navigator calls and keeps the disposer the list hands over, which onCleared disposes.
 * loadMoreListener asks the controller for more posts once both ids are known.
 */
package com.renvolia.templateapp.viewmodel.fragment.social

import actionsheet.Action
import actionsheet.ActionSheetContent
import androidx.lifecycle.MutableLiveData
import observable.BaseViewModel2
import observable.ObservableData
import app.ui.bindings.ActionListener
import com.renvolia.templateapp.core.languages.Languages
import com.renvolia.templateapp.core.languages.LanguagesFeedRepo
import com.renvolia.templateapp.core.social.SocialFeedRepo
import com.renvolia.templateapp.core.social.SocialItem
import com.renvolia.templateapp.core.startup.Startup
import com.renvolia.templateapp.core.styles.Styles
import app.controller.TemplateAppController
import app.listener.Disposable
import app.home.sections.ChildListener
import app.navigation.PageNavigator
import app.navigation.ShareMessages.shareSocialPost
import app.share.ShareSheet

class SocialFragmentVM : BaseViewModel2<SocialFragmentVM.SocialView>() {

    /** This is the id of the currently selected station */
    private var stationId: String? = null

    /** This is the feature */
    var feature: Startup.Station.Feature? = null
        private set
    private var featureId: String? = null

    /** These are the languages and styles being used for this page */
    lateinit var strings: Languages.Language.Strings
    lateinit var style: Styles.Style

    /** This is the navigator for page navigation */
    private var navigator: PageNavigator? = null

    /** Disposer handed over by the list, disposed when cleared */
    private var disposable: Disposable? = null

    val socialItems = ObservableData<List<SocialItem>>()

    val socialListener = object : ChildListener {

        override fun shareSocialItem(socialItem: SocialItem) {
            // Shares the post text, falling back to the caption and then to an empty string. A
            // missing link also becomes an empty string.
            view?.showItemDetails(
                shareSocialPost(
                    socialItem.text ?: socialItem.caption ?: "",
                    socialItem.linkUrl ?: ""
                )
            )
        }

        override fun showActionSheet(
            metadata: ActionSheetContent,
            actions: List<Action>
        ) {
            view?.showMenu(metadata, actions)
        }

        // Opens the item on the WEB page with this feature. The trailing let turns the nullable
        // navigator result into Unit, so this expression-bodied override returns nothing.
        override fun onSocialItemSelected(item: SocialItem) = navigator?.showPageWithContent(
            PageNavigator.Page.WEB, feature, null, item
        ).let { }

        override fun onDisposableReady(disposer: Disposable) {
            disposable = disposer
        }
    }

    fun initialise(navigator: PageNavigator?) {
        val tem = TemplateAppController
        style = tem.style
        strings = LanguagesFeedRepo.strings
        feature =
            tem.getFeaturesByType(Startup.FeatureType.SOCIAL).firstOrNull()
        stationId = tem.currentStation?.stationId
        featureId = feature?.id
        this.navigator = navigator
        this.navigator?.showPage(
            PageNavigator.Page.SOCIAL, feature
        )

        // When there is no feature id, the source is a new empty MutableLiveData, so socialItems
        // has a source but no items.
        socialItems.setSource(
            feature?.id?.let {
                SocialFeedRepo.getObservableSocialItemsForFeature(
                    it
                )
            } ?: MutableLiveData()
        )

        view?.bindViewModel(this)
    }

    val loading = MutableLiveData<Boolean>()
    var loadMoreListener: ActionListener? = object : ActionListener {
        override fun onAction() {
            // Loads only when both the station id and the feature id were set by initialise.
            // Before initialise, or with no current station or feature, the action does nothing.
            // The completion callback clears loading.
            stationId?.let { stationId ->
                featureId?.let { featureId ->
                    TemplateAppController.loadSocialFeed(stationId, featureId) {
                        loading.setValue(false)
                    }
                }
            }
        }
    }
        private set

    override fun onCleared() {
        super.onCleared()
        // Disposes the disposer handed over through onDisposableReady, then nulls it and the
        // load-more listener so they are not held after clearing.
        disposable?.dispose()
        disposable = null
        loadMoreListener = null
    }

    interface SocialView : BaseView<SocialFragmentVM> {

        fun showMenu(
            metadata: ActionSheetContent,
            actions: List<Action>
        )

        fun showItemDetails(share: ShareSheet)
    }
}
