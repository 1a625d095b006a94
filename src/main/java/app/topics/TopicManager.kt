/*
 * Moves the notification topic subscription to a newly chosen area and then records that area as
 * current in TemplateAppController. The subscription callback refreshes the topic list from the
 * controller's state once the subscribe request reports back.
 */
package app.topics

import app.controller.TemplateAppController
import app.notifications.NotificationTopicManager
import com.renvolia.templateapp.core.startup.Startup

object TopicManager {

    fun onAreaSelected(selectedArea: Startup.Area) {
        // The old area is unsubscribed when it differs from the new one or when an area is already
        // selected. If the same id is chosen again and no area is selected, the unsubscribe step
        // is skipped, but the subscribe step below still runs.
        val currentArea = TemplateAppController.currentArea
        // Check if currently subscribed to another topic
        if (currentArea == null || currentArea.id != selectedArea.id || TemplateAppController.hasAreaSelected()) {
            // If so, unsubscribe from topic
            currentArea?.firebaseTopicId?.let {
                NotificationTopicManager.unsubscribeFromTopic(it, true)
            }
        }

        selectedArea.firebaseTopicId?.let {
            NotificationTopicManager.subscribeToTopic(it, true, TopicSubscriber())
        }

        // The area is stored after both requests are issued, so TopicSubscriber reads the new area
        // if the subscription completes later.
        TemplateAppController.setCurrentArea(selectedArea)
    }

    fun hasPendingTopics(): Boolean {
        // This is true only when areas exist but none of them is chosen yet.
        return !TemplateAppController.hasAreaSelected() && !TemplateAppController.areas.isEmpty()
    }

    fun resetSession() {
        TemplateAppController.clearCurrentArea()
    }

    class TopicSubscriber() : NotificationTopicManager.SubscriptionCallback {

        override fun onComplete(completed: Boolean) {
            // This runs whether completed is true or false, so the topics are refreshed even after
            // a failed subscribe.
            NotificationTopicManager.updateTopics(
                TemplateAppController.currentArea,
                TemplateAppController.allFeatures
            )
        }
    }
}
