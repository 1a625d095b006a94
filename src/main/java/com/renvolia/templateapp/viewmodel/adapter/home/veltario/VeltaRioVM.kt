/*
 * View model for one home-screen feature section. It keeps the feature and layout, derives two
 * visibility flags from the feature type, and relays every FeatureViewCallback event from the
 * section's content to the attached VeltaRioView. Style, strings and primary colour default to
 * app-wide singletons but can be passed in through the constructor. A disposer handed over through
 * onDisposableReady is kept until release, which disposes it and clears the reference.
 */
package com.renvolia.templateapp.viewmodel.adapter.home.veltario

import actionsheet.Action
import actionsheet.ActionSheetContent
import androidx.lifecycle.MutableLiveData
import com.renvolia.templateapp.core.languages.Languages
import com.renvolia.templateapp.core.news.NewsItem
import com.renvolia.templateapp.core.schedule.Episode
import com.renvolia.templateapp.core.social.SocialItem
import com.renvolia.templateapp.core.startup.Startup
import com.renvolia.templateapp.core.styles.Styles
import com.renvolia.templateapp.core.tracks.TrackType
import com.renvolia.templateapp.core.youtube.YouTubeItem
import app.controller.TemplateAppController
import app.listener.Disposable
import app.settings.model.OptionsProvider
import com.renvolia.templateapp.core.languages.LanguagesFeedRepo
import app.settings.model.ColorCode
import observable.BaseViewModel2
import app.home.sections.FeatureViewCallback
import social.SocialProfile

class VeltaRioVM(
    private val style: Styles.Style = TemplateAppController.style,
    private val strings: Languages.Language.Strings = LanguagesFeedRepo.strings,
    private val primaryColor: ColorCode = OptionsProvider.getOptions()
) :
    BaseViewModel2<VeltaRioVM.VeltaRioView>(), FeatureViewCallback {

    interface VeltaRioView : BaseViewModel2.BaseView<VeltaRioVM> {
        fun onSocialProfileClicked(socialProfile: SocialProfile)
        fun onEpisodeClick(item: Episode)
        fun onFeedClicked(channel: Startup.Station.Feed, feature: Startup.Station.Feature)
        fun showItems(metadata: ActionSheetContent, actions: List<Action>)
        fun onFeatureSelected(feature: Startup.Station.Feature)
        fun onStationClick(station: Startup.Station)
        fun onLinkSelected(link: Startup.Station.Link, feature: Startup.Station.Feature)
        fun onSocialItemClicked(socialItem: SocialItem, feature: Startup.Station.Feature)
        fun onItemClicked(item: NewsItem)
        fun onTrackShare(track: TrackType)
        fun onItemClick(youTubeItem: YouTubeItem)
    }

    /**
     * Set by onDisposableReady and disposed in release; it is null before the first callback and
     * after release.
     */
    private var disposer: Disposable? = null

    /**
     * Calls super first, then disposes the stored disposer if there is one. Nulling the field
     * means a second release finds nothing to dispose again.
     */
    override fun release() {
        super.release()
        disposer?.dispose()
        disposer = null
    }

    private var feature: Startup.Station.Feature? = null
    private var layout: Startup.LayoutType? = null

    private val webVisibility = MutableLiveData<Boolean>()
    private val contentVisibility = MutableLiveData<Boolean>()

    /**
     * MutableLiveData.setValue is used here rather than postValue, so this must run on the main
     * thread. Calling it again replaces both fields and both flag values.
     */
    fun setFeature(layout: Startup.LayoutType, feature: Startup.Station.Feature) {
        this.feature = feature
        this.layout = layout

        // True for every feature type except WEB. A WEB feature gives false here, while
        // contentVisibility stays true.
        webVisibility.setValue(feature.type != Startup.FeatureType.WEB)
        // False only for SOCIAL_BELT and ADVERT_INTERNAL. For example, a SOCIAL_BELT feature gives
        // webVisibility true and contentVisibility false.
        contentVisibility.setValue(
            feature.type != Startup.FeatureType.SOCIAL_BELT && feature.type != Startup.FeatureType.ADVERT_INTERNAL
        )
    }

    /**
     * No-op until setFeature has run, or while no view is attached.
     */
    fun publishFeature() {
        feature?.let { f -> getView()?.onFeatureSelected(f) }
    }

    /**
     * Each callback override below passes its arguments on to the view unchanged and is skipped
     * while no view is attached.
     */
    override fun onSocialProfileClicked(socialProfile: SocialProfile) {
        getView()?.onSocialProfileClicked(socialProfile)
    }

    override fun onEpisodeClick(item: Episode) {
        getView()?.onEpisodeClick(item)
    }

    fun getFeature(): Startup.Station.Feature? {
        return feature
    }

    fun getContentVisibility(): MutableLiveData<Boolean> {
        return contentVisibility
    }

    fun getPrimaryColor(): ColorCode {
        return primaryColor
    }

    fun getWebVisibility(): MutableLiveData<Boolean> {
        return webVisibility
    }

    fun getStrings(): Languages.Language.Strings {
        return strings
    }

    fun getStyle(): Styles.Style {
        return style
    }

    fun getLayout(): Startup.LayoutType? {
        return layout
    }

    /**
     * Relayed under a different name: the callback's onChannelClick reaches the view as
     * onFeedClicked.
     */
    override fun onChannelClick(channel: Startup.Station.Feed, feature: Startup.Station.Feature) {
        getView()?.onFeedClicked(channel, feature)
    }

    override fun showItems(metadata: ActionSheetContent, actions: List<Action>) {
        getView()?.showItems(metadata, actions)

    }

    override fun onStationClick(station: Startup.Station) {
        getView()?.onStationClick(station)
    }

    /**
     * A null link is dropped here, because the view method accepts only a non-null link.
     */
    override fun onLinkSelected(link: Startup.Station.Link?, feature: Startup.Station.Feature) {
        link?.let { getView()?.onLinkSelected(it, feature) }
    }

    /**
     * Also renamed on the way out: onSocialItemSelected reaches the view as onSocialItemClicked.
     */
    override fun onSocialItemSelected(socialItem: SocialItem, feature: Startup.Station.Feature) {
        getView()?.onSocialItemClicked(socialItem, feature)

    }

    /**
     * Keeps only the latest disposer handed over; release disposes it.
     */
    override fun onDisposableReady(disposer: Disposable) {
        this.disposer = disposer

    }

    override fun onItemClicked(item: NewsItem) {
        getView()?.onItemClicked(item)
    }

    override fun onTrackShare(track: TrackType) {
        getView()?.onTrackShare(track)
    }

    override fun onItemClick(youTubeItem: YouTubeItem) {
        getView()?.onItemClick(youTubeItem)
    }

}
