/*
 * Returns the fully qualified class name of WebViewFragmentVM.
 */
package app.viewmodel.webview;

public final class WebViewViewModelName {
    public static String getClassName() {
        return "com.renvolia.templateapp.viewmodel.fragment.webview.WebViewFragmentVM";
    }
}
