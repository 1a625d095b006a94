/*
 * Combines an on-demand item list with a no-data panel in one frame, built in the constructor and
 * styled with the app style's error text colour and size. Given the current items and channel,
 * updateEmptyState shows the panel with the localised podcasts message and a state-dependent image
 * when the list is empty, and hides it otherwise. setAdapter and clearRecyclerView forward to the
 * inner list and do nothing if it was not found.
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
import app.ondemand.OnDemandAdapter
import app.controller.TemplateAppController
import com.renvolia.framework.mvvvm.view.AIMImageView
import com.renvolia.framework.mvvvm.view.AimTextView
import com.renvolia.templateapp.core.languages.LanguagesFeedRepo
import com.renvolia.templateapp.core.od.ODItem
import com.renvolia.templateapp.core.startup.Startup
import app.ui.bindings.setTextSizeSp
import colors.ColorParser

class EmptyStateODItemRecyclerView(context: Context, attrs: AttributeSet) :
    FrameLayout(context, attrs) {
    var odItemRecyclerView: ODItemRecyclerView? = null
    var lytNoData: ViewGroup? = null
    var txVwNoData: AimTextView? = null
    var imgVwNoData: AIMImageView? = null

    init {
        initViews()
    }

    fun initViews() {
        inflate(context, LayoutIds.odItemLayout, this)
        odItemRecyclerView = findViewById(ViewIds.recyclerView)
        lytNoData = findViewById(ViewIds.lytNoData)
        txVwNoData = findViewById(ViewIds.txVwNoData)
        imgVwNoData = findViewById(ViewIds.imgVwNoData)
        val style = TemplateAppController.style
        // A missing listErrorTextColor leaves the text black; otherwise the value is parsed by
        // ColorParser.parse.
        txVwNoData?.setTextColor(style.listErrorTextColor?.let { ColorParser.parse(it) } ?: Color.BLACK)
        txVwNoData?.setTextSizeSp(style.listErrorFontSize)
    }

    fun updateEmptyState(
        odItems: List<ODItem>,
        channel: Startup.Station.Feed?,
        noEntriesDrawableRes: Int?
    ) {
        // For example, a channel with failed true shows feedFailed whatever noEntriesDrawableRes
        // holds, while a null channel with a null resource falls through to noPodcasts.
        if (odItems.isEmpty()) {
            lytNoData?.visibility = View.VISIBLE
            txVwNoData?.text = LanguagesFeedRepo.strings.podcasts_no_data
            // A failed feed shows the error image, otherwise the given or default empty image
            imgVwNoData?.setImageDrawable(
                ContextCompat.getDrawable(
                    context,
                    if (channel?.failed ?: false) DrawableRes.feedFailed else if (noEntriesDrawableRes != null) noEntriesDrawableRes else DrawableRes.noPodcasts
                )
            )
        } else {
            lytNoData?.visibility = View.GONE
        }
    }

    fun setAdapter(adapter: OnDemandAdapter) {
        odItemRecyclerView?.setAdapter(adapter)
    }

    fun clearRecyclerView() {
        odItemRecyclerView?.clearAdapter()
    }
}
