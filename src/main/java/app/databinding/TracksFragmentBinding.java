/*
 * Abstract binding for the tracks screen with no view fields of its own. It stores a lifecycle
 * owner and a TracksFragmentVM in plain, unprefixed fields that subclasses fill through setOwner
 * and setViewModel.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.renvolia.templateapp.viewmodel.fragment.tracks.TracksFragmentVM;

public abstract class TracksFragmentBinding extends ViewDataBinding {
  protected LifecycleOwner owner;

  protected TracksFragmentVM viewModel;

  protected TracksFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setOwner(LifecycleOwner lifecycleOwner);

  public abstract void setViewModel(TracksFragmentVM viewModel);
}
