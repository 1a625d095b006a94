/*
 * Callback contract for registering a broadcast receiver against the Context it is given.
 */
package com.zentatix.lib.core;

import android.content.Context;

public interface ITCEventListener {
    void registerBroadcastReceiver(Context context);
}
