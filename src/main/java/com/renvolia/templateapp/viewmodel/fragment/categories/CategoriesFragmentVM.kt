/*
 * Backs the notification categories screen. loadTopics copies the push-notification config and the
 * feed topics into read-only properties and rebinds the view. topicListener stores the disposable
 * it is handed, and onCleared disposes it and clears it.
 */
package com.renvolia.templateapp.viewmodel.fragment.categories

import app.controller.TemplateAppController
import app.home.sections.FavouritesListener
import app.listener.Disposable
import app.notifications.NotificationTopicManager
import com.renvolia.templateapp.core.languages.Languages
import com.renvolia.templateapp.core.startup.Startup
import com.renvolia.templateapp.core.styles.Styles
import observable.BaseViewModel2

class CategoriesFragmentVM : BaseViewModel2<CategoriesFragmentVM.View2>() {

    interface View2 : BaseViewModel2.BaseView<CategoriesFragmentVM>

    lateinit var style: Styles.Style
    lateinit var strings: Languages.Language.Strings
    /**
     * Set by topicListener.onDisposableReady and null until then. If none was delivered, the
     * dispose call in onCleared is skipped.
     */
    private var disposable: Disposable? = null

    var pushNotification: Startup.PushNotification? = null
        private set
    var topics: List<NotificationTopicManager.TopicItem>? = null
        private set

    val topicListener = object : FavouritesListener {
        override fun onTopicClick(notificationTopic: NotificationTopicManager.TopicItem) {
        }

        override fun onDisposableReady(disposer: Disposable) {
            disposable = disposer
        }

    }

    override fun onCleared() {
        super.onCleared()
        disposable?.dispose()
        disposable = null
    }

    fun loadTopics(reload: Boolean) {
        pushNotification = TemplateAppController.pushNotificationConfig
        val feedTopics = NotificationTopicManager.feedTopics
        // topics and pushNotification are both assigned before bindViewModel, so the view reads
        // them together.
        topics = feedTopics
        view?.bindViewModel(this)
    }

}
