/*
 * Fills a CategoriesRecyclerView with notification topics and gives the listener a disposer that
 * clears its adapter.
 */
package app.home.sections

import androidx.lifecycle.LifecycleOwner
import app.category.CategoryRowAdapter
import app.listener.Disposable
import app.notifications.NotificationTopicManager
import com.renvolia.templateapp.view.view.CategoriesRecyclerView

object TopicsBinder {

    /** Shows the push topics in the list, each row's toggle told to the listener. */
    @JvmStatic
    fun bindTopics(
        recyclerView: CategoriesRecyclerView,
        topics: List<NotificationTopicManager.TopicItem>?,
        owner: LifecycleOwner?,
        listener: FavouritesListener?
    ) {
        // With no owner nothing is bound and no disposer is handed out; null topics become an
        // empty list.
        owner?.apply {
            recyclerView.setAdapter(
                CategoryRowAdapter(recyclerView.context, this, topics.orEmpty(), listener)
            )
            listener?.onDisposableReady(object : Disposable {
                override fun dispose() {
                    recyclerView.clearAdapter()
                }
            })
        }
    }
}
