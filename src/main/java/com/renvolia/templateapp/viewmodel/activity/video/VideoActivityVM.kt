/*
 * Hands itself to the attached view when told loading is done; it holds no other state or actions.
 */
package com.renvolia.templateapp.viewmodel.activity.video

import observable.BaseViewModel2

class VideoActivityVM : BaseViewModel2<VideoActivityVM.Callback>() {

    interface Callback : BaseViewModel2.BaseView<VideoActivityVM>

    fun notifyLoaded() {
        getView()?.bindViewModel(this)
    }
}
