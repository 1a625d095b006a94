/*
 * Wraps the RegistrationWebViewClient constructor, passing on the context and registration layout,
 * so creation goes through one static call.
 */
package com.cyvinex.s2s.utils.factory;

import android.content.Context;
import android.view.ViewGroup;

import com.cyvinex.s2s.registration.RegistrationWebViewClient;

public class RegistrationWebViewClientFactory {
    public static RegistrationWebViewClient build(Context context, ViewGroup registrationLayout) {
        return new RegistrationWebViewClient(context, registrationLayout);
    }
}
