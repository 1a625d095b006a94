/*
 * Abstract data-binding base for a web-view fragment layout with four image buttons, named back,
 * forward, refresh and close, and a linear toolbar layout, plus a protected WebViewFragmentVM
 * slot. The constructor forwards the binding component, root and observable-field count to
 * ViewDataBinding and stores the five views as final public fields; setViewModel is left to a
 * concrete subclass.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.renvolia.framework.mvvvm.view.AIMImageButton;
import com.renvolia.templateapp.viewmodel.fragment.webview.WebViewFragmentVM;

public abstract class WebViewFragmentBinding extends ViewDataBinding {
  protected WebViewFragmentVM mViewModel;

  public final AIMImageButton backButton;

  public final AIMImageButton forwardButton;

  public final AIMImageButton refreshButton;

  public final AIMImageButton closeButton;

  public final LinearLayout toolbarLayout;

  protected WebViewFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AIMImageButton backButton, AIMImageButton forwardButton, AIMImageButton refreshButton,
      AIMImageButton closeButton, LinearLayout toolbarLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backButton = backButton;
    this.forwardButton = forwardButton;
    this.refreshButton = refreshButton;
    this.closeButton = closeButton;
    this.toolbarLayout = toolbarLayout;
  }

  public abstract void setViewModel(WebViewFragmentVM viewModel);
}
