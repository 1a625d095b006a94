/*
 * Backs one social list row. bind stores the post, passes it on to an inner SocialItemVM, copies
 * the sender name and caption, and picks a network icon. The click handlers send the stored post
 * to the attached view's callbacks, and do nothing before bind or while no view is attached.
 */
package com.renvolia.templateapp.viewmodel.adapter.social

import com.renvolia.templateapp.core.social.SocialItem
import app.controller.ActivityViewModelLazy
import app.ids.DrawableRes
import observable.BaseViewModel2
import observable.BaseViewModel2.BaseView
import sections.ItemAction

class SocialListItemVM : BaseViewModel2<SocialListItemVM.SocialListItemActions>() {

    private var item: SocialItem? = null

    var fromName: String? = null
        private set
    var caption: String? = null
        private set
    var iconRes: Int? = null
        private set

    /**
     * Resolved through ActivityViewModelLazy with this model as owner, and only on the first read
     * of itemVM.
     */
    private val itemVMLazy: Lazy<SocialItemVM> = ActivityViewModelLazy(this, SocialItemVM::class)
    val itemVM: SocialItemVM
        get() = itemVMLazy.value

    fun bind(socialItem: SocialItem) {
        item = socialItem
        itemVM.bind(socialItem)

        fromName = socialItem.fromName
        caption = socialItem.caption

        // Types other than the three listed leave iconRes as it was, so it stays null unless an
        // earlier bind set it.
        when (socialItem.type) {
            SocialItem.SocialType.FACEBOOK -> iconRes = DrawableRes.ic_facebook
            SocialItem.SocialType.TWITTER -> iconRes = DrawableRes.ic_twitter
            SocialItem.SocialType.INSTAGRAM -> iconRes = DrawableRes.ic_instagram
            else -> {
            }
        }
    }

    //region clicks

    fun onItemClick() {
        item?.let { i -> view?.openItem(i) }
    }

    fun onShareClick() {
        item?.let { i -> view?.performAction(ItemAction.SHARE, i) }
    }

    //endregion

    override fun release() {
        super.release()
    }

    /**
     * Callbacks the row's view implements to open a post or to run an action such as share on it.
     */
    interface SocialListItemActions : BaseView<SocialListItemVM> {
        fun openItem(item: SocialItem)
        fun performAction(action: ItemAction, item: SocialItem)
    }

}
