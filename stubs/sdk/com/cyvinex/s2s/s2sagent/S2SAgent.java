// Stands in for the GfK S2S SDK's S2SAgent (the SDK, here under the name com.cyvinex.s2s, is not to be had): it keeps the measurement calls it is sent, and sends nothing.
package com.cyvinex.s2s.s2sagent;

import android.content.Context;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class S2SAgent {
    public static final List<String> sent = new ArrayList<>();
    public final String configUrl;
    public final String mediaId;
    private final StreamPositionCallback positionCallback;

    public S2SAgent(String configUrl, String mediaId, Context context) {
        this(configUrl, mediaId, null, context);
    }

    /**
     * The context is ignored and configUrl is only kept here, whereas the GfK agent loads its
     * measurement configuration from that URL.
     */
    public S2SAgent(String configUrl, String mediaId, StreamPositionCallback positionCallback, Context context) {
        this.configUrl = configUrl;
        this.mediaId = mediaId;
        this.positionCallback = positionCallback;
    }

    public void playStreamLive(String contentId, String streamStart, int streamOffset, String streamId,
                               Map<String, String> options, Map<String, String> customParams) {
        sent.add("live " + mediaId + " " + contentId + " " + streamStart + " " + streamOffset + " " + streamId + " " + options + " " + customParams);
    }

    public void playStreamOnDemand(String contentId, String streamId, Map<String, String> options, Map<String, String> customParams) {
        int position = positionCallback == null ? 0 : positionCallback.onCallback();
        sent.add("ondemand " + mediaId + " " + contentId + " " + streamId + " " + position + " " + options + " " + customParams);
    }

    public void stop(long position) {
        sent.add("stop " + mediaId + " " + position);
    }

    public void volume(String volume) {
        sent.add("volume " + mediaId + " " + volume);
    }

    /**
     * Does nothing in this stub, unlike the GfK agent, which sends the events it has stored.
     */
    public void flushEventStorage() {
    }
}
