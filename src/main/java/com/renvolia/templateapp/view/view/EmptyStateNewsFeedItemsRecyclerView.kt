/*
 * Combines a news list with a no-data panel in one frame, inflated and styled in the constructor,
 * with the panel text taking its colour and size from the app style. When there are no items,
 * updateEmptyState shows the panel with a localised message and an image picked from the feed
 * state; otherwise it hides the panel. setAdapter and clearRecyclerView pass straight through to
 * the inner list.
 */
package com.renvolia.templateapp.view.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import app.ids.DrawableRes
import app.ids.LayoutIds
import app.ids.ViewIds
import com.renvolia.framework.mvvvm.view.AIMImageView
import com.renvolia.framework.mvvvm.view.AimTextView
import com.renvolia.templateapp.core.languages.LanguagesFeedRepo
import com.renvolia.templateapp.core.news.NewsItem
import com.renvolia.templateapp.core.startup.Startup
import news2.NewsAdapter
import app.ui.bindings.setTextSizeSp
import colors.ColorParser
import app.controller.TemplateAppController

class EmptyStateNewsFeedItemsRecyclerView(context: Context, attrs: AttributeSet) :
    FrameLayout(context, attrs) {
    var newsItemRecyclerView: NewsFeedItemsRecyclerView? = null
    var lytNoData: ViewGroup? = null
    var txVwNoData: AimTextView? = null
    var imgVwNoData: AIMImageView? = null

    init {
        initViews()
    }

    fun initViews() {
        inflate(context, LayoutIds.newsFeedLayout, this)
        newsItemRecyclerView = findViewById(ViewIds.recyclerView)
        lytNoData = findViewById(ViewIds.lytNoData)
        txVwNoData = findViewById(ViewIds.txVwNoData)
        imgVwNoData = findViewById(ViewIds.imgVwNoData)
        val style = TemplateAppController.style
        // With no listErrorTextColor in the style the text falls back to black; a set value goes
        // through ColorParser.
        txVwNoData?.setTextColor(style.listErrorTextColor?.let { ColorParser.parseColor(it) } ?: Color.BLACK)
        txVwNoData?.setTextSizeSp(style.listErrorFontSize)
    }

    fun updateEmptyState(
        odItems: List<NewsItem>,
        feed: Startup.Station.Feed?,
        noEntriesDrawableRes: Int?
    ) {
        // For example, a feed with failed true gets the failure image even when
        // noEntriesDrawableRes is given. A null feed counts as not failed, so if the resource is
        // also null it gets noNews.
        if (odItems.isEmpty()) {
            lytNoData?.visibility = View.VISIBLE
            txVwNoData?.text = LanguagesFeedRepo.strings.rss_no_data
            // A failed feed shows the error image, otherwise the given or default empty image
            imgVwNoData?.setImageDrawable(
                ContextCompat.getDrawable(
                    context,
                    if (feed?.failed ?: false) DrawableRes.icFeedFailed else if (noEntriesDrawableRes != null) noEntriesDrawableRes else DrawableRes.noNews
                )
            )
        } else {
            lytNoData?.visibility = View.GONE
        }
    }

    fun setAdapter(adapter: NewsAdapter) {
        newsItemRecyclerView?.adapter = adapter
    }

    fun clearRecyclerView() {
        newsItemRecyclerView?.clearAdapter()
    }
}
