/*
 * Holds the views of a layout with an app bar, a toolbar and a content frame, plus the
 * AreasActivityVM bound to them. The constructor hands the binding component, root and
 * observable-field count to ViewDataBinding and keeps the three views as final public fields;
 * setViewModel is left to a concrete subclass.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.renvolia.framework.mvvvm.view.AIMToolbar;
import com.renvolia.templateapp.viewmodel.activity.areas.AreasActivityVM;

public abstract class AreasActivityBinding extends ViewDataBinding {
  protected AreasActivityVM mViewModel;

  public final AppBarLayout appBarLayout;

  public final FrameLayout contentFrame;

  public final AIMToolbar toolbar;

  protected AreasActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBarLayout, FrameLayout contentFrame, AIMToolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBarLayout = appBarLayout;
    this.contentFrame = contentFrame;
    this.toolbar = toolbar;
  }

  public abstract void setViewModel(AreasActivityVM viewModel);

  /**
   * Returns whatever mViewModel holds, which is null until a subclass assigns it.
   */
  public AreasActivityVM getViewModel() {
    return mViewModel;
  }
}
