/*
 * Binds one row of an on-demand list. bind stores the item and passes it with the playlist to the
 * ODItemVM obtained through ActivityViewModelLazy. When an advert is given, it also builds an ad
 * request for the row position. The more button asks the view to show the MORE option for the
 * stored item, and availability checks are delegated to ODItemVM.
 */
package com.renvolia.templateapp.viewmodel.adapter.od

import com.renvolia.templateapp.core.languages.Languages
import com.renvolia.templateapp.core.od.ODItem
import com.renvolia.templateapp.core.startup.Startup
import com.renvolia.templateapp.viewmodel.view.advert.MPUAdvertVM
import app.controller.ActivityViewModelLazy
import app.media.MediaService
import observable.BaseViewModel2
import app.home.sections.OptionButton as SectionAction

class ODListItemVM : BaseViewModel2<ODListItemVM.ODListItemView> () {

    //region Public Variables */

    lateinit var strings: Languages.Language.Strings

    //endregion

    //region Private Variables */

    private var item : ODItem? = null

    private val itemVm: Lazy<ODItemVM> = ActivityViewModelLazy(this, ODItemVM::class)
    val itemVM get() = itemVm.value

    private val advertVm: Lazy<MPUAdvertVM> = ActivityViewModelLazy(this, MPUAdvertVM::class)
    val advertVM get() = advertVm.value

    //endregion

    //region Bind */

    fun bind(theme: Startup.LayoutType, odItem: ODItem, playlist: List<ODItem>, advert: Startup.Advert?, position: Int) {
        this.item = odItem
        itemVM.bind(theme, odItem, playlist)
        advert?.let { advertVM.buildAdRequest(it, position) }
    }

    //endregion

    //region Buttons */

    fun onMoreClick() {
        // Nothing is shown when bind has not run, since the elvis return leaves before showMore is
        // called.
        view?.showMore(SectionAction.MORE, item ?: return, this)
    }

    //endregion

    //region Is available on */

    fun isAvailableOn(service: MediaService?) = itemVM.isAvailableOn(service)

    //endregion

    //region View */

    interface ODListItemView : BaseView<ODListItemVM> {
        fun showMore(action: SectionAction, item: ODItem, itemVM: ODListItemVM)
    }

    //endregion

}
