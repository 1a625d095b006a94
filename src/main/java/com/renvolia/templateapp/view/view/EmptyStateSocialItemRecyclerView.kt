/*
 * Applies the same pattern to social items: a FrameLayout inflates a list plus a no-data panel,
 * sets the panel text's colour and size from the shared style, and shows or hides the panel in
 * updateEmptyState depending on whether the item list is empty. initViews runs once from init, so
 * the view fields are looked up before any adapter is set or any state is updated. Each field is
 * nullable and is used only through safe calls.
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
import com.renvolia.templateapp.core.social.SocialItem
import com.renvolia.templateapp.core.startup.Startup
import app.controller.TemplateAppController
import app.social.SocialItemAdapter
import app.ids.DrawableRes
import app.ids.LayoutIds
import app.ids.ViewIds
import app.ui.bindings.setTextSizeSp
import colors.ColorParser

class EmptyStateSocialItemRecyclerView(context: Context, attrs: AttributeSet) :
    FrameLayout(context, attrs) {

    var socialItemRecyclerView: SocialItemRecyclerView? = null
    var lytNoData: ViewGroup? = null
    var txVwNoData: AimTextView? = null
    var imgVwNoData: AIMImageView? = null

    init {
        initViews()
    }

    fun updateEmptyState(
        odItems: List<SocialItem>,
        feature: Startup.Station.Feature?,
        noEntriesDrawableRes: Int?
    ) {
        if (odItems.isEmpty()) {
            lytNoData?.visibility = View.VISIBLE
            txVwNoData?.text = LanguagesFeedRepo.strings.social_no_data

            val failed = feature?.failed == true
            imgVwNoData?.setImageDrawable(
                ContextCompat.getDrawable(
                    context, when {
                        // A failed feature shows the failure icon even when the caller passed its
                        // own drawable; with no failure, the caller's drawable is used before the
                        // social default.
                        failed -> DrawableRes.icFeedFailed
                        noEntriesDrawableRes != null -> noEntriesDrawableRes
                        else -> DrawableRes.icNoSocial
                    }
                )
            )
        } else lytNoData?.visibility = View.GONE
    }

    fun initViews() {
        inflate(context, LayoutIds.viewEmptyStateSocialItems, this)
        socialItemRecyclerView = findViewById(ViewIds.recyclerView)
        lytNoData = findViewById(ViewIds.lytNoData)
        txVwNoData = findViewById(ViewIds.txVwNoData)
        imgVwNoData = findViewById(ViewIds.imgVwNoData)

        val style = TemplateAppController.style
        txVwNoData?.setTextColor(
            style.listErrorTextColor?.let { ColorParser.parseColor(it) } ?: Color.BLACK
        )
        txVwNoData?.setTextSizeSp(style.listErrorFontSize)
    }

    fun setAdapter(adapter: SocialItemAdapter) {
        socialItemRecyclerView?.setAdapter(adapter)
    }
}
