/*
 * Binds the refreshing flag, treating null as not refreshing, and the swipe listener onto
 * AIMSwipeToRefreshLayout.
 */
package app.ui.bindings

import com.renvolia.framework.mvvvm.view.AIMSwipeToRefreshLayout

fun AIMSwipeToRefreshLayout.bindRefreshing(refreshing: Boolean?) {
    isRefreshing = refreshing ?: false
}

fun AIMSwipeToRefreshLayout.bindSwipeToRefreshListener(listener: ActionListener?) {
    this.setSwipeToRefreshListener(listener)
}
