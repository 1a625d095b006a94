/*
 * Declares the one call that injects dependencies into WebViewActivity.
 */
package com.renvolia.templateapp.view.activity.webview;

public interface WebViewActivityInjector {
  void injectWebViewActivity(WebViewActivity webViewActivity);
}
