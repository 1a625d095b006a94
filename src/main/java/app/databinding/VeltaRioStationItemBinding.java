/*
 * Abstract binding for a station item. It exposes the logo image and its frame container as final
 * fields, and holds a VeltaRioStationItemVM that a subclass receives through setViewModel and uses
 * to fill them.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

import com.renvolia.framework.mvvvm.view.AIMImageView;
import com.renvolia.templateapp.viewmodel.adapter.home.veltario.items.station.VeltaRioStationItemVM;

public abstract class VeltaRioStationItemBinding extends ViewDataBinding {
  public final AIMImageView logo;

  public final FrameLayout container;

  protected VeltaRioStationItemVM mViewModel;

  protected VeltaRioStationItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AIMImageView logo, FrameLayout container) {
    super(_bindingComponent, _root, _localFieldCount);
    this.logo = logo;
    this.container = container;
  }

  public abstract void setViewModel(VeltaRioStationItemVM viewModel);
}
