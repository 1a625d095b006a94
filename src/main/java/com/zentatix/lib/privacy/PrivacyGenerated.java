/*
 * Holds the privacy library's version string as a constant, and its private constructor stops the
 * class from being instantiated.
 */
package com.zentatix.lib.privacy;

public final class PrivacyGenerated {

    private PrivacyGenerated() {
    }

    /* ---- VERSION LIB ----- */
    public static final String kTCPrivacyVersion = "4.9.0";
}
