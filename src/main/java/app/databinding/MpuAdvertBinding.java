/*
 * Abstract binding base that keeps a TrackItemVM for a subclass to set; getViewModel returns that
 * field, which stays null until setViewModel assigns it.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.renvolia.templateapp.viewmodel.adapter.tracks.TrackItemVM;

public abstract class MpuAdvertBinding extends ViewDataBinding {
  protected TrackItemVM mViewModel;

  protected MpuAdvertBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public TrackItemVM getViewModel() {
    return mViewModel;
  }

  public abstract void setViewModel(TrackItemVM viewModel);
}
