/*
 * Wraps the RegistrationQueryParams constructor so callers create it from a Uri through one static
 * call.
 */
package com.cyvinex.s2s.utils.factory;

import android.net.Uri;

import com.cyvinex.s2s.registration.RegistrationQueryParams;

public class RegistrationQueryParamsFactory {
    public static RegistrationQueryParams build(Uri uri) {
        return new RegistrationQueryParams(uri);
    }
}
