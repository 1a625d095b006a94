// Stands in for io.didomi.sdk.events.HideNoticeEvent (the Didomi SDK is not served).
package io.didomi.sdk.events;

public class HideNoticeEvent {
}
