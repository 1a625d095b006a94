/*
 * Static helpers that write straight into a WebViewFragmentVM's fields: setStyle fills style, and
 * setHelper stores its ColorCode in primaryColor.
 */
package app.viewmodel.webview;

import com.renvolia.templateapp.core.styles.Styles;
import com.renvolia.templateapp.viewmodel.fragment.webview.WebViewFragmentVM;

import app.settings.model.ColorCode;

public final class WebViewViewModelSetter {
    public static void setStyle(WebViewFragmentVM inst, Styles.Style value) {
        inst.style = value;
    }

    public static void setHelper(WebViewFragmentVM inst, ColorCode value) {
        inst.primaryColor = value;
    }
}
