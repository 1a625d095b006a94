package app.viewmodel.webview;

import checks.Checks;

import providers.Provider;

public final class WebViewViewModelKey implements Provider {
    public static String getKey() {
        return Checks.checkNotNull(WebViewViewModelName.getClassName());
    }
}
