/*
 * Abstract binding for a station list row. It keeps the logo image and the container as final
 * views and holds a StationListItemVM, which a subclass receives through setViewModel to fill
 * them.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import com.renvolia.templateapp.viewmodel.adapter.stations.StationListItemVM;

public abstract class StationListItemBinding extends ViewDataBinding {
  public final ImageView logo;

  public final FrameLayout container;

  /**
   * Stays null until the subclass's setViewModel assigns it.
   */
  protected StationListItemVM mViewModel;

  protected StationListItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView logo, FrameLayout container) {
    super(_bindingComponent, _root, _localFieldCount);
    this.logo = logo;
    this.container = container;
  }

  public abstract void setViewModel(StationListItemVM viewModel);
}
