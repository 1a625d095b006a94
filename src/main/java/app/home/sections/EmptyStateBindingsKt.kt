/*
 * Binds schedule episodes to an empty-state recycler view: it updates the view's empty state,
 * installs a new EpisodeListAdapter built from the same list, and gives the callback a Disposable
 * whose dispose clears the view.
 */
@file:JvmName("EmptyStateBindingsKt")

package app.home.sections

import androidx.lifecycle.LifecycleOwner
import app.listener.Disposable
import app.schedule.adapter.EpisodeListAdapter
import app.util.ListUtils
import com.renvolia.templateapp.core.languages.LanguagesFeedRepo
import com.renvolia.templateapp.core.schedule.Episode
import com.renvolia.templateapp.core.startup.Startup
import com.renvolia.templateapp.view.view.EmptyStateScheduleEpisodesRecyclerView

fun EmptyStateScheduleEpisodesRecyclerView.setEmptyStateItems(
    feature: Startup.Station.Feature?,
    items: List<Episode>?,
    noEntriesDrawableRes: Int?,
    lifecycleOwner: LifecycleOwner?,
    callback: EmptyStateCallback?
) {
    // Without a lifecycle owner or feature nothing is bound, and whatever adapter the view already
    // had stays in place.
    if (lifecycleOwner == null || feature == null) return
    updateEmptyState(items ?: ListUtils.empty(), feature, noEntriesDrawableRes)
    val adapter = EpisodeListAdapter(
        context,
        LanguagesFeedRepo.strings,
        lifecycleOwner,
        items ?: ListUtils.empty(),
        callback,
        feature
    )
    setAdapter(adapter)
    callback?.onDisposableReady(object : Disposable {
        override fun dispose() {
            this@setEmptyStateItems.clear()
        }
    })
}
