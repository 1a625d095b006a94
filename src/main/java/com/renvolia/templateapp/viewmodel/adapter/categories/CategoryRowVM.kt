/*
 * Backs one notification topic row with a checkbox. checked mirrors the topic's enabled
 * observable. toggle flips that observable and then tells the view. Because toggle writes to the
 * observable, the registered listener also updates checked, so the row stays in step with changes
 * made anywhere.
 */
package com.renvolia.templateapp.viewmodel.adapter.categories

import androidx.databinding.Observable
import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData
import app.notifications.NotificationTopicManager
import app.settings.model.ColorCode
import com.renvolia.templateapp.core.styles.Styles
import observable.BaseViewModel2

class CategoryRowVM : BaseViewModel2<CategoryRowVM.Callback>() {

    lateinit var style: Styles.Style
    lateinit var primaryColor: ColorCode
    var topic: NotificationTopicManager.TopicItem? = null
        private set
    private var observedChecked: ObservableField<Boolean>? = null
    val checked: MutableLiveData<Boolean?> = MutableLiveData(false)

    interface Callback : BaseViewModel2.BaseView<CategoryRowVM> {
        fun onTopicToggled(topic: NotificationTopicManager.TopicItem)
    }

    private val checkListener = object : Observable.OnPropertyChangedCallback() {
        override fun onPropertyChanged(sender: Observable, propertyId: Int) {
            // A null enabled value is shown as unchecked.
            checked.value = observedChecked?.get() ?: false
        }
    }

    fun setTopic(notificationTopic: NotificationTopicManager.TopicItem) {
        this.topic = notificationTopic
        observedChecked = notificationTopic.enabledObservable
        // Seeds the current value before listening, since the listener fires only on later
        // changes.
        checked.value = notificationTopic.enabledObservable.get()
        topic?.enabledObservable?.addOnPropertyChangedCallback(checkListener)
    }

    fun toggle() {
        topic?.also {
            // A null enabled value counts as false, so the first toggle turns the topic on.
            it.enabledObservable.set(
                    !(it.enabledObservable.get() ?: false)
            )
            getView()?.onTopicToggled(it)
        }
    }

    override fun onCleared() {
        super.onCleared()
        topic?.enabledObservable?.removeOnPropertyChangedCallback(checkListener)
    }
}
