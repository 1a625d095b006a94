/*
 * Provider whose create() builds a fresh WebViewFragmentVM on every call.
 */
package app.viewmodel.webview;

import com.renvolia.templateapp.viewmodel.fragment.webview.WebViewFragmentVM;

import provider.Provider;

public final class WebViewViewModelCreator implements Provider {
    public static WebViewFragmentVM create() {
        return new WebViewFragmentVM();
    }
}
