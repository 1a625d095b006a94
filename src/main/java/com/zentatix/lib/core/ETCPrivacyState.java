/*
 * Three privacy consent states, each tied to a fixed integer code, 0, 1 or 2, that getValue
 * returns.
 */
package com.zentatix.lib.core;

public enum ETCPrivacyState {
    WAITING_FOR_CONSENT (0),
    ENABLED             (1),
    DISABLED            (2);

    private final int value;

    ETCPrivacyState(final int newValue) { value = newValue; }
    public int getValue() { return value; }
}
