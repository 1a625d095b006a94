// Stands in for com.sourcepoint.cmplibrary.SpClient (the Sourcepoint CMP library is not served): what the library reports back.
package com.sourcepoint.cmplibrary;

public interface SpClient {
    void onConsentReady(String consent);

    void onSpFinished();

    void onError(Throwable error);
}
