@file:JvmName("SocialItemsBinding")

package recycler

import androidx.annotation.DrawableRes
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import app.home.sections.ChildListener
import app.listener.Disposable
import app.social.SocialItemAdapter
import com.renvolia.templateapp.core.languages.LanguagesFeedRepo
import com.renvolia.templateapp.core.social.SocialItem
import com.renvolia.templateapp.core.startup.Startup
import com.renvolia.templateapp.view.view.EmptyStateSocialItemRecyclerView
import observable.ObservableData

/**
 * (Social) Items of the supplied feature
 *
 * @param feature [Startup.Station.Feature]
 * @param items [ObservableData] containing a list of [SocialItem]
 * @param noEntriesDrawableRes Optional Int of a drawable resource to display when there are no items found
 * @param lifecycleOwner [LifecycleOwner] to react to changes
 * @param listener [ChildListener]
 */
fun EmptyStateSocialItemRecyclerView.bind(
    feature: Startup.Station.Feature?,
    items: ObservableData<List<SocialItem>>?,
    @DrawableRes noEntriesDrawableRes: Int?,
    lifecycleOwner: LifecycleOwner?,
    listener: ChildListener?
) {
    if (feature == null || items == null || lifecycleOwner == null) return

    val list = items.value ?: emptyList()
    updateEmptyState(list, feature, noEntriesDrawableRes)
    val adapter = SocialItemAdapter(context, LanguagesFeedRepo.strings, lifecycleOwner, list, listener)

    val observer = Observer<List<SocialItem>> { data: List<SocialItem>? ->
        val newData = data ?: emptyList()
        adapter.submitList(newData)
        updateEmptyState(newData, feature, noEntriesDrawableRes)
    }

    items.observe(lifecycleOwner, observer)

    setAdapter(adapter)

    listener?.onDisposableReady(object : Disposable {

        override fun dispose() {
            items.removeObserver(observer)
        }
    })
}
