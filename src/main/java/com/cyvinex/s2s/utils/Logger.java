package com.cyvinex.s2s.utils;

import android.util.Log;

public class Logger {

    /**
     * The value of TAG is by default set as "GfKlog". To overwrite either use Logger.TAG= <your_value>
     */
    public static String TAG = "GfKlog";

    public static void logD(String msg) {
        Log.d(TAG, msg);
    }

    public static void logDException(Exception e) {
        // e.getMessage() may be null, which logs as "Exception: null". The stack trace is still
        // attached.
        Log.d(TAG, "Exception: " + e.getMessage(), e);
    }

    public static void logW(String msg) {
        Log.w(TAG, msg);
    }
}
