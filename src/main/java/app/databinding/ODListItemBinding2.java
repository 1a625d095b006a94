/*
 * Abstract data-binding base for a list item that holds an ODListItemVM; getViewModel returns the
 * protected field, which concrete setViewModel implementations are left to assign.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.renvolia.templateapp.viewmodel.adapter.od.ODListItemVM;

public abstract class ODListItemBinding2 extends ViewDataBinding {
  /**
   * Nothing in this class assigns this field, so it stays null until a subclass sets it.
   */
  protected ODListItemVM viewModel;

  protected ODListItemBinding2(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public ODListItemVM getViewModel() {
    return viewModel;
  }

  public abstract void setViewModel(ODListItemVM viewModel);
}
