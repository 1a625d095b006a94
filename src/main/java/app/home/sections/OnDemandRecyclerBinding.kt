/*
 * Binds an episode list to an EmptyStateODItemRecyclerView for two kinds of pages, each with its
 * own callback interface. Each public binder wraps its listener in an
 * OnDemandAdapter.OnDemandListener and passes it to bindOnDemandList. That function builds the
 * adapter from the current items, keeps the adapter and the empty state in step with later
 * emissions, and hands back a Disposable through a callback. The page must run that disposer,
 * because the observer is registered forever and nothing else removes it.
 */
@file:JvmName("OnDemandRecyclerBinding")

package app.home.sections

import actionsheet.Action
import actionsheet.ActionSheetContent
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import app.controller.TemplateAppController
import app.listener.Disposable
import app.ondemand.OnDemandAdapter
import com.renvolia.templateapp.core.languages.LanguagesFeedRepo
import com.renvolia.templateapp.core.od.ODItem
import com.renvolia.templateapp.core.startup.Startup
import com.renvolia.templateapp.view.view.EmptyStateODItemRecyclerView
import download.DownloadRequest

/**
 * A channel's episodes (the on-demand page): the list follows [items]; share, actions and downloads go to [listener].
 */
fun EmptyStateODItemRecyclerView.bindItems(
    feature: Startup.Station.Feature?,
    feed: Startup.Station.Feed?,
    items: LiveData<List<ODItem>>?,
    noEntriesDrawableRes: Int?,
    lifecycleOwner: LifecycleOwner?,
    listener: ChannelListContent?
) {
    // Routes the adapter's callbacks to ChannelListContent; with a null listener every event is
    // dropped.
    val adapterListener = object : OnDemandAdapter.OnDemandListener {
        override fun onShare(odItem: ODItem) { listener?.onItemShare(odItem) }
        override fun showDetails(content: ActionSheetContent, actions: List<Action>) { listener?.onItemActions(content, actions) }
        override fun onStartDownload(request: DownloadRequest) { listener?.onItemDownload(request) }
    }
    bindOnDemandList(feature, feed, items, noEntriesDrawableRes, lifecycleOwner, adapterListener) {
        listener?.onDisposableAvailable(it)
    }
}

/**
 * Saved or found episodes (downloads, search results): the list follows [items]; share, actions and downloads go to
 * [listener].
 */
fun EmptyStateODItemRecyclerView.bindOnDemandItems(
    feature: Startup.Station.Feature?,
    feed: Startup.Station.Feed?,
    items: LiveData<List<ODItem>>?,
    noEntriesDrawableRes: Int?,
    lifecycleOwner: LifecycleOwner?,
    listener: OnDemandDownloadsRecyclerContent?
) {
    val adapterListener = object : OnDemandAdapter.OnDemandListener {
        override fun onShare(odItem: ODItem) { listener?.shareItem(odItem) }
        // Copies the actions because this interface takes a MutableList while the adapter hands
        // over a read-only List.
        override fun showDetails(content: ActionSheetContent, actions: List<Action>) { listener?.showActions(content, actions.toMutableList()) }
        override fun onStartDownload(request: DownloadRequest) { listener?.startDownload(request) }
    }
    bindOnDemandList(feature, feed, items, noEntriesDrawableRes, lifecycleOwner, adapterListener) {
        listener?.setDisposable(it)
    }
}

private fun EmptyStateODItemRecyclerView.bindOnDemandList(
    feature: Startup.Station.Feature?,
    feed: Startup.Station.Feed?,
    items: LiveData<List<ODItem>>?,
    noEntriesDrawableRes: Int?,
    lifecycleOwner: LifecycleOwner?,
    listener: OnDemandAdapter.OnDemandListener,
    onDisposable: (Disposable) -> Unit
) {
    // Without a feature or a lifecycle owner nothing is bound, no observer is added and no
    // disposer is handed out.
    if (feature == null || lifecycleOwner == null) return

    // A LiveData with no value yet, or null items, starts as an empty list, so the empty state
    // shows at once.
    val list = items?.value ?: emptyList()
    updateEmptyState(list, feed, noEntriesDrawableRes)
    // A null feature.layout falls back to THEME_ONE.
    val adapter = OnDemandAdapter(
        context = context,
        lifecycleOwner = lifecycleOwner,
        theme = feature.layout ?: Startup.LayoutType.THEME_ONE,
        strings = LanguagesFeedRepo.strings,
        style = TemplateAppController.style,
        items = list,
        feature = feature,
        listener = listener
    )

    val observer = Observer<List<ODItem>?> { data ->
        val newData = data ?: emptyList()
        adapter.submitList(newData)
        updateEmptyState(newData, feed, noEntriesDrawableRes)
    }
    // observeForever ignores lifecycleOwner, so the observer stays registered until dispose runs;
    // with null items nothing is observed.
    items?.observeForever(observer)

    setAdapter(adapter)

    onDisposable(object : Disposable {
        override fun dispose() {
            clearRecyclerView()
            items?.removeObserver(observer)
        }
    })
}
