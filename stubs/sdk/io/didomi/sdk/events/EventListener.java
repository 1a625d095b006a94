// Stands in for io.didomi.sdk.events.EventListener (the Didomi SDK is not served).
package io.didomi.sdk.events;

public class EventListener {
    public void hideNotice(HideNoticeEvent event) {
    }
}
