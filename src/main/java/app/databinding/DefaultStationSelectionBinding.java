/*
 * Holds the app bar, frame and toolbar views of this layout plus a
 * DefaultStationSelectionActivityVM, as the base a concrete binding extends. The three views are
 * set once in the constructor. setViewModel is abstract, and getViewModel returns whatever the
 * subclass stored, which is null until set.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.renvolia.framework.mvvvm.view.AIMToolbar;
import com.renvolia.templateapp.viewmodel.activity.defaultstationselection.DefaultStationSelectionActivityVM;

public abstract class DefaultStationSelectionBinding extends ViewDataBinding {
  public final AppBarLayout appBarLayout;

  public final FrameLayout frameLayout;

  public final AIMToolbar toolbar;

  protected DefaultStationSelectionActivityVM viewModel;

  protected DefaultStationSelectionBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppBarLayout appBarLayout, FrameLayout frameLayout, AIMToolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBarLayout = appBarLayout;
    this.frameLayout = frameLayout;
    this.toolbar = toolbar;
  }

  public abstract void setViewModel(DefaultStationSelectionActivityVM viewModel);

  public DefaultStationSelectionActivityVM getViewModel() {
    return viewModel;
  }
}
