/*
 * Holds the display data for one news feed item. bind fills the theme, style, strings, colour,
 * plain-text title, formatted date, feed and feature from a NewsItem. It then sets lockState from
 * the feature's lock check and keeps it current by observing LaunchDelegate.loginState until
 * onCleared removes that observer. itemId comes from the station, feature and feed ids.
 */
package com.renvolia.templateapp.viewmodel.adapter.news

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.renvolia.templateapp.core.languages.Languages
import com.renvolia.templateapp.core.languages.LanguagesFeedRepo
import com.renvolia.templateapp.core.news.NewsItem
import com.renvolia.templateapp.core.startup.Startup
import com.renvolia.templateapp.core.styles.Styles
import app.controller.TemplateAppController
import dates.formatDate
import dates.toDate
import app.imagekey.StationFeedDefaultImageKey
import app.launch.LaunchDelegate
import android.text.Html
import observable.BaseViewModel2
import app.rss.RssItem
import app.settings.model.ColorCode

class NewsItemVM : BaseViewModel2<Any> () {

    //region Public Variables */

    lateinit var strings: Languages.Language.Strings
    lateinit var style: Styles.Style
    lateinit var primaryColor: ColorCode

    var item: RssItem? = null
        private set
    var title: String? = null
        private set
    var formattedDate: String? = null
        private set

    var feed: Startup.Station.Feed? = null
        private set

    //endregion

    //region Private Variables */

    private var layoutType: Startup.LayoutType? = null
    private var feature: Startup.Station.Feature? = null

    /**
     * Kept so that onCleared removes the observer from the same LiveData it was added to.
     */
    private var loginState : MutableLiveData<Boolean?>? = null

    /**
     * A null login value falls back to LaunchDelegate.isLoggedIn(); with no feature bound,
     * lockState keeps its current value.
     */
    private val loginObserver = Observer<Boolean?> { loggedIn ->
        lockState.value = feature?.shouldLockForLoginState(loggedIn ?: LaunchDelegate.isLoggedIn()) ?: lockState.value
    }

    //endregion

    //region Data */

    val lockState = MutableLiveData<Boolean>()
    var itemId: Int? = null
        private set

    //endregion

    //region Setup/Breakdown */

    override fun onCleared() {
        super.onCleared()
        loginState?.removeObserver(loginObserver)
    }

    //endregion

    //region Bind */

    fun bind(theme: Startup.LayoutType, newsItem: NewsItem) {

        layoutType = theme
        style = TemplateAppController.style
        strings = LanguagesFeedRepo.strings
        primaryColor = ColorCode(TemplateAppController.primaryColor ?: "")

        item = newsItem.item
        feed = newsItem.feed
        feature = newsItem.feature

        // Strips HTML markup and decodes entities so the title shows as plain text; a null title
        // becomes empty.
        title = Html.fromHtml(newsItem.item.title ?: "", 0).toString()
        // The date is null when pubDateText is missing or cannot be parsed; otherwise the pattern
        // gives abbreviated weekday, day, abbreviated month and four-digit year.
        formattedDate = if (newsItem.item.pubDateText != null) {
            val date = newsItem.item.pubDateText!!.toDate()
            if (date != null) date.formatDate(pattern = "EEE, d MMM yyyy") else null
        } else null

        lockState.value = feature?.shouldLockForLoginState(LaunchDelegate.isLoggedIn())
        loginState = LaunchDelegate.loginState
        // observeForever is not tied to any lifecycle, which is why onCleared must remove
        // loginObserver.
        loginState?.observeForever(loginObserver)

        // get item id
        val stationId = TemplateAppController.currentStation?.stationId
        val featureId = newsItem.feature.id
        val feedId = newsItem.feed.id
        // itemId is left unchanged when any of the three ids is missing.
        if (stationId != null && featureId != null && feedId != null) {
            itemId =  StationFeedDefaultImageKey(stationId, featureId, feedId).getResId()
        }

    }

    //endregion

}
