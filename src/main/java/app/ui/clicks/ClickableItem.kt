/*
 * View model that passes a click to its attached view as a ClickListener, and does nothing when no
 * view is attached.
 */
package app.ui.clicks

import observable.BaseViewModel2

class ClickableItem : BaseViewModel2<ClickableItem.ClickListener>() {

    fun dispatchClick() {
        (getView() as ClickListener?)?.onItemClicked(this)
    }

    interface ClickListener : BaseViewModel2.BaseView<ClickableItem?> {
        fun onItemClicked(item: ClickableItem)
    }
}
