/*
 * Abstract binding for the on-demand channels screen that declares no view fields of its own. It
 * keeps a lifecycle owner and an OnDemandChannelsFragmentVM, which subclasses receive through
 * setOwner and setViewModel.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.renvolia.templateapp.viewmodel.fragment.ondemand.ondemandchannels.OnDemandChannelsFragmentVM;

public abstract class OnDemandChannelsFragmentBinding extends ViewDataBinding {
  protected LifecycleOwner mLifecycleOwner;

  protected OnDemandChannelsFragmentVM mViewModel;

  protected OnDemandChannelsFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setOwner(LifecycleOwner lifecycleOwner);

  public abstract void setViewModel(OnDemandChannelsFragmentVM viewModel);
}
