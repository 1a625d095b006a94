/*
 * Abstract binding for the EllaRex activity layout that holds only its view model and no view
 * fields. A subclass supplies setViewModel, and getViewModel returns the last value stored.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.renvolia.templateapp.viewmodel.activity.ellarex.EllaRexActivityVM;

public abstract class EllaRexActivityBinding extends ViewDataBinding {
  protected EllaRexActivityVM mViewModel;

  protected EllaRexActivityBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setViewModel(EllaRexActivityVM viewModel);

  public EllaRexActivityVM getViewModel() {
    return mViewModel;
  }
}
