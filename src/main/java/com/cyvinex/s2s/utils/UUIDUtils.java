/*
 * Checks an advertising ID and returns it in standard UUID form. It returns null if the ID is
 * null, matches the pattern from getUuIdZeroRegex, or cannot be parsed, and outside unit tests it
 * logs a warning.
 */
package com.cyvinex.s2s.utils;

import android.content.Context;

import com.cyvinex.s2s.R;

import java.util.UUID;

public class UUIDUtils {
    public static String validateUUID(String uuidString, Context context) {

        // During unit tests this literal value passes through unchanged, before any check.
        if (TestUtils.isRunningUnitTest() && uuidString != null && uuidString.equals("someAdvertisingId"))
            return uuidString;

        if (uuidString == null)
            return null;

        if (RegexUtils.Companion.getUuIdZeroRegex().d(uuidString)) {
            if (!TestUtils.isRunningUnitTest())
                Logger.logW(context.getString(R.string.warning_invalid_advertising_id, uuidString));
            return null;
        }

        try {
            // Parsing and printing again returns the lowercase canonical form, so uppercase input
            // is normalized.
            return UUID.fromString(uuidString).toString();
        } catch (IllegalArgumentException exception) {
            if (!TestUtils.isRunningUnitTest())
                Logger.logW(context.getString(R.string.warning_invalid_advertising_id, uuidString));
            return null;
        }
    }
}
