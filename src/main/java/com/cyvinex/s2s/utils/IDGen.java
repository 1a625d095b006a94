/*
 * Builds 56-character IDs: the current time in milliseconds, zero-padded on the left to 13 digits,
 * followed by 43 characters drawn at random from uppercase hexadecimal digits.
 */
package com.cyvinex.s2s.utils;

import java.util.Date;
import java.util.Random;

import util.Supplier;

public class IDGen {

    private static final String CHARS = "ABCDEF0123456789";
    private static final Random random = new Random();
    private static final int FIXED_TIMESTAMP_LENGTH = 13;
    private static final int ID_LENGTH = 56;
    /**
     * Replaceable through setDateSupplier so the timestamp part can be fixed.
     */
    private static Supplier<Date> dateSupplier = Date::new;

    public static String generateID() {
        StringBuilder stringBuilder = new StringBuilder(ID_LENGTH);

        String timestamp = String.valueOf(dateSupplier.get().getTime());
        // A 12-digit timestamp gets one leading zero. A timestamp longer than 13 digits gives a
        // negative count, so there is no padding and the ID is longer than 56 characters.
        int leadingZeroCount = FIXED_TIMESTAMP_LENGTH - timestamp.length();
        for (int i = 0; i < leadingZeroCount; ++i) {
            stringBuilder.append('0');
        }
        stringBuilder.append(timestamp);

        for (int i = 0; i < ID_LENGTH - FIXED_TIMESTAMP_LENGTH; ++i) {
            int index = random.nextInt(CHARS.length());
            stringBuilder.append(CHARS.charAt(index));
        }
        return stringBuilder.toString();
    }

    static void setDateSupplier(Supplier<Date> dateSupp) {
        dateSupplier = dateSupp;
    }
}
