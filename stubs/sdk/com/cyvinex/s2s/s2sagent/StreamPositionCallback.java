// Stands in for the GfK S2S SDK's StreamPositionCallback (the SDK, here under the name com.cyvinex.s2s, is not to be had).
package com.cyvinex.s2s.s2sagent;

public interface StreamPositionCallback {
    int onCallback();
}
