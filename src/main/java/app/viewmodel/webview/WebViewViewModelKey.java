/*
 * Returns WebViewFragmentVM's class name, passed through Checks.checkNotNull, as its key.
 */
package app.viewmodel.webview;

import checks.Checks;

import provider.Provider;

public final class WebViewViewModelKey implements Provider {
    public static String getKey() {
        return Checks.checkNotNull(WebViewViewModelName.getClassName());
    }
}
