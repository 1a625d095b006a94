/*
 * Turns a payload's bytes into URL-safe Base64 text with no padding and no line breaks.
 */
package app.consent3;

import android.util.Base64;

public class Base64Encoder {
  public static String encode(Payload payload) {
    return Base64.encodeToString(payload.getBytes(), Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
  }
}
