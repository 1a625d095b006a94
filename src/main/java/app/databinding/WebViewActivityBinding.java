/*
 * Abstract binding for the web view activity. It exposes the app bar layout, the content container
 * and the toolbar as final fields, plus toolbarActions, the nested ToolbarViewBinding of the
 * included actions layout. It holds a WebViewActivityVM that subclasses receive through
 * setViewModel and push into those views.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

import com.renvolia.framework.mvvvm.view.AIMAppBarLayout;
import com.renvolia.framework.mvvvm.view.AIMToolbar;
import com.renvolia.templateapp.viewmodel.activity.webview.WebViewActivityVM;

public abstract class WebViewActivityBinding extends ViewDataBinding {
  protected WebViewActivityVM mViewModel;

  public final AIMAppBarLayout toolbarLayout;

  public final FrameLayout contentContainer;

  public final AIMToolbar toolbar;

  /**
   * A child binding with its own variables, which the parent must feed and execute along with
   * itself.
   */
  public final ToolbarViewBinding toolbarActions;

  protected WebViewActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AIMAppBarLayout toolbarLayout, FrameLayout contentContainer, AIMToolbar toolbar,
      ToolbarViewBinding toolbarActions) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toolbarLayout = toolbarLayout;
    this.contentContainer = contentContainer;
    this.toolbar = toolbar;
    this.toolbarActions = toolbarActions;
  }

  public abstract void setViewModel(WebViewActivityVM viewModel);
}
