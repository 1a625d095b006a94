package app.viewmodel.webview;

import com.renvolia.templateapp.viewmodel.fragment.webview.WebViewFragmentVM;

import providers.Provider;

public final class WebViewViewModelCreator implements Provider {
    public static WebViewFragmentVM create() {
        return new WebViewFragmentVM();
    }
}
