/*
 * Prepares display text for a social feed row and reports taps on it. bind first binds the
 * delegate SocialItemVM, then derives three private-set strings from the item and the delegate's
 * timeFromNow. openSocialItem passes the stored item to the Listener.
 */
package com.renvolia.templateapp.viewmodel.adapter.home.veltario.items.social

import app.controller.ActivityViewModelLazy
import com.renvolia.templateapp.core.languages.Languages
import com.renvolia.templateapp.core.social.SocialItem
import com.renvolia.templateapp.viewmodel.adapter.social.SocialItemVM
import observable.BaseViewModel2

class VeltaRioSocialItemVM : BaseViewModel2<VeltaRioSocialItemVM.Listener>() {

    //region vars
    val socialItemVM by ActivityViewModelLazy(this, SocialItemVM::class)
    lateinit var strings: Languages.Language.Strings

    private var socialItem: SocialItem? = null

    var fromName: String? = null
        private set
    var count: String? = null
        private set
    var displayText: String? = null
        private set
    //endregion vars

    //region methods

    fun bind(socialItem: SocialItem) {
        socialItemVM.bind(socialItem)
        this.socialItem = socialItem

        // Adds a trailing separator, e.g. a fromName of "Radio" becomes "Radio - ".
        fromName = "${socialItem.fromName} - "
        // Read only after socialItemVM.bind(socialItem) has run above; the template turns the
        // value into text, even when it is null.
        count = "${socialItemVM.timeFromNow}"
        // FACEBOOK, TWITTER and a null type show the post text; every other type shows the caption
        // instead.
        displayText =
            if (socialItem.type == SocialItem.SocialType.FACEBOOK ||
                socialItem.type == SocialItem.SocialType.TWITTER ||
                socialItem.type == null
            ) {
                socialItem.text
            } else {
                socialItem.caption
            }
    }

    fun openSocialItem() {
        socialItem?.let { i ->
            view?.onSocialItemSelected(i)
        }
    }

    override fun onCleared() {
        super.onCleared()
    }
    //endregion methods

    interface Listener : BaseViewModel2.BaseView<VeltaRioSocialItemVM> {
        fun onSocialItemSelected(socialItem: SocialItem)
    }
}
