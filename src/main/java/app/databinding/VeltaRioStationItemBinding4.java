/*
 * Abstract binding for a station item that holds just a thumbnail image and its content frame,
 * plus a VeltaRioStationItemVM that a subclass binds through setViewModel.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

import com.renvolia.framework.mvvvm.view.AIMImageView;
import com.renvolia.templateapp.viewmodel.adapter.home.veltario.items.station.VeltaRioStationItemVM;

public abstract class VeltaRioStationItemBinding4 extends ViewDataBinding {
  protected VeltaRioStationItemVM mViewModel;

  public final AIMImageView thumbnailImage;

  public final FrameLayout contentLayout;

  /**
   * Both views are stored once in final fields and cannot be swapped later.
   */
  protected VeltaRioStationItemBinding4(Object _bindingComponent, View _root,
      int _localFieldCount, AIMImageView thumbnailImage, FrameLayout contentLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.thumbnailImage = thumbnailImage;
    this.contentLayout = contentLayout;
  }

  public abstract void setViewModel(VeltaRioStationItemVM viewModel);
}
