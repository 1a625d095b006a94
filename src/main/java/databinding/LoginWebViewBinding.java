/*
 * Holds the login layout's web view and version text, and the nullable view model they are bound
 * to; a concrete subclass sets that view model through setViewModel.
 */
package databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.renvolia.templateapp.ninessologin.view.view.LoginWebView;

import login2.LoginViewModel;

public abstract class LoginWebViewBinding extends ViewDataBinding {
  public final LoginWebView loginWebView;

  public final TextView versionText;

  @Nullable
  protected LoginViewModel mViewModel;

  /**
   * The two views are kept only after the base binding has been set up with the root.
   */
  protected LoginWebViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LoginWebView loginWebView, TextView versionText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.loginWebView = loginWebView;
    this.versionText = versionText;
  }

  public abstract void setViewModel(@Nullable LoginViewModel viewModel);
}
