/*
 * Hosts a video item list and a no-data panel in one FrameLayout. After initViews inflates and
 * styles the layout, callers attach an adapter, may clear it, and call updateEmptyState with the
 * current items. Unlike the episode and social views, this view reads its failure flag from a
 * Station.Feed rather than a Feature. The panel text is the podcasts no-data string from the
 * language feed.
 */
package com.renvolia.templateapp.view.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import com.renvolia.framework.mvvvm.view.AIMImageView
import com.renvolia.framework.mvvvm.view.AimTextView
import com.renvolia.templateapp.core.languages.LanguagesFeedRepo
import com.renvolia.templateapp.core.startup.Startup
import com.renvolia.templateapp.core.youtube.YouTubeItem
import app.controller.TemplateAppController
import app.youtube3.YouTubeListAdapter
import app.ids.DrawableRes
import app.ids.LayoutIds
import app.ids.ViewIds
import app.ui.bindings.setTextSizeSp
import colors.ColorParser

class EmptyStateYTItemRecyclerView(context: Context, attrs: AttributeSet) :
    FrameLayout(context, attrs) {

    var ytItemRecyclerView: YouTubeItemRecyclerView? = null
    var lytNoData: ViewGroup? = null
    var txVwNoData: AimTextView? = null
    var imgVwNoData: AIMImageView? = null

    init {
        initViews()
    }

    /**
     * An empty list shows the panel with an icon picked in order: a failed feed, then the caller's
     * drawable, then the no-videos default. A null feed counts as not failed. A non-empty list
     * only hides the panel.
     */
    fun updateEmptyState(
        ytItems: List<YouTubeItem>,
        feed: Startup.Station.Feed?,
        noEntriesDrawableRes: Int?
    ) {
        if (ytItems.isEmpty()) {
            lytNoData?.visibility = View.VISIBLE
            txVwNoData?.text = LanguagesFeedRepo.strings.podcasts_no_data

            val failed = feed?.failed == true
            imgVwNoData?.setImageDrawable(
                ContextCompat.getDrawable(
                    context, when {
                        failed -> DrawableRes.icFeedFailed
                        noEntriesDrawableRes != null -> noEntriesDrawableRes
                        else -> DrawableRes.icNoVideos
                    }
                )
            )
        } else lytNoData?.visibility = View.GONE
    }

    fun initViews() {
        inflate(context, LayoutIds.viewEmptyStateYtItems, this)
        ytItemRecyclerView = findViewById(ViewIds.recyclerView)
        lytNoData = findViewById(ViewIds.lytNoData)
        txVwNoData = findViewById(ViewIds.txVwNoData)
        imgVwNoData = findViewById(ViewIds.imgVwNoData)

        val style = TemplateAppController.style
        txVwNoData?.setTextColor(
            style.listErrorTextColor?.let { ColorParser.parseColor(it) } ?: Color.BLACK
        )
        txVwNoData?.setTextSizeSp(style.listErrorFontSize)
    }

    /**
     * Delegates to the inner list and does nothing if that view was not found in the layout.
     */
    fun clear() {
        ytItemRecyclerView?.clearAdapter()
    }

    fun setAdapter(adapter: YouTubeListAdapter) {
        ytItemRecyclerView?.setAdapter(adapter)
    }
}
