/*
 * Abstract data-binding base for a toolbar layout holding a themeable media-route button; the
 * constructor stores it as a final public field, and a concrete subclass implements setViewModel,
 * with mViewModel available to hold the ToolbarViewVM.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.renvolia.framework.cast.v3.view.mediarouter.ThemeableMediaRouteButton;
import com.renvolia.templateapp.viewmodel.view.toolbar.ToolbarViewVM;

public abstract class ToolbarViewBinding extends ViewDataBinding {
  protected ToolbarViewVM mViewModel;

  public final ThemeableMediaRouteButton mediaRouterButton;

  protected ToolbarViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ThemeableMediaRouteButton mediaRouterButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.mediaRouterButton = mediaRouterButton;
  }

  public abstract void setViewModel(ToolbarViewVM viewModel);
}
