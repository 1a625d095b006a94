/*
 * Wraps a favourite-track list and a no-data panel in one frame, inflating both from a layout in
 * the constructor and looking up the list, panel, text and image by id. Callers pass the current
 * favourites to updateEmptyState to show or hide the panel. Layout manager, adapter and clearing
 * calls are forwarded to the inner list, and each does nothing if that child was not found.
 */
package com.renvolia.templateapp.view.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.ids.DrawableRes
import app.ids.LayoutIds
import app.ids.ViewIds
import app.tracks.adapter.TrackListAdapter
import com.renvolia.framework.mvvvm.view.AIMImageView
import com.renvolia.framework.mvvvm.view.AimTextView
import com.renvolia.templateapp.core.languages.LanguagesFeedRepo
import favourites.FavouriteTrack

class EmptyStateFavouriteTrackItemsRecyclerView(context: Context, attrs: AttributeSet) :
    FrameLayout(context, attrs) {
    /**
     * Stays null if the inflated layout has no view with that id, and setLayoutManager, setAdapter
     * and clearRecyclerView then skip their calls.
     */
    var favouriteTrackRecyclerView: FavouriteTrackItemsRecyclerView? = null
    var lytNoData: ViewGroup? = null
    var txVwNoData: AimTextView? = null
    var imgVwNoData: AIMImageView? = null

    init {
        initViews()
    }

    fun initViews() {
        inflate(context, LayoutIds.favouriteTrackLayout, this)
        favouriteTrackRecyclerView = findViewById(ViewIds.recyclerView)
        lytNoData = findViewById(ViewIds.lytNoData)
        txVwNoData = findViewById(ViewIds.txVwNoData)
        imgVwNoData = findViewById(ViewIds.imgVwNoData)
    }

    fun updateEmptyState(favouritesItems: List<FavouriteTrack>) {
        // Only the panel's visibility is switched here; the inner list's visibility is never
        // touched.
        if (favouritesItems.isEmpty()) {
            lytNoData?.visibility = View.VISIBLE
            txVwNoData?.text = LanguagesFeedRepo.strings.favourite_tracks_no_data
            imgVwNoData?.setImageDrawable(
                ContextCompat.getDrawable(
                    context,
                    DrawableRes.noFavourites
                )
            )
        } else {
            lytNoData?.visibility = View.GONE
        }
    }

    fun setLayoutManager(layoutManager: RecyclerView.LayoutManager) {
        favouriteTrackRecyclerView?.layoutManager = layoutManager
    }

    fun setAdapter(adapter: TrackListAdapter) {
        favouriteTrackRecyclerView?.setAdapter(adapter)
    }

    fun clearRecyclerView() {
        favouriteTrackRecyclerView?.clearAdapter()
    }
}
