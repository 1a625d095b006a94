/*
 * Binds one station switcher row to a StationSwitcherItemVM. The row shows the station's selected
 * switcher logo and a background color taken from the station's style. The binding passes itself
 * to IndexedClickListener as the click target, so a tap on the logo container calls onItemClick,
 * which asks the current view model to publish its station. Values are pushed when the view model
 * changes or on a full rebind. The click listener is attached only on a full rebind, because it
 * never changes.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.ids.BR;
import app.callback.IndexedClickListener;
import app.image.ImageBindingAdapter;
import com.renvolia.framework.mvvvm.ColorBindingAdapters;
import com.renvolia.templateapp.core.startup.Startup;
import com.renvolia.templateapp.core.styles.Styles;
import com.renvolia.templateapp.viewmodel.adapter.drawer.stationswitcher.StationSwitcherItemVM;
import com.renvolia.templateapp.viewmodel.adapter.stations.StationItemVM;

public class StationSwitcherItemBinding2 extends StationSwitcherItemBinding implements IndexedClickListener.ClickListener {

  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = null;
  }

  // views

  private final FrameLayout backgroundContainer;

  private final FrameLayout logoContainer;

  // listeners
  private final View.OnClickListener clickListener;

  // bit 0: viewModel, bit 1: full rebind
  private long dirtyFlags = -1L;

  public StationSwitcherItemBinding2(DataBindingComponent bindingComponent,
      View root) {
    // Three tagged views: 0 is the background container, 1 is the logo container, and 2 is the
    // logo image handed to the base class.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private StationSwitcherItemBinding2(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (ImageView) bindings[2]
        );
    this.logoView.setTag(null);
    this.backgroundContainer = (FrameLayout) bindings[0];
    this.backgroundContainer.setTag(null);
    this.logoContainer = (FrameLayout) bindings[1];
    this.logoContainer.setTag(null);
    setRootTag(root);
    // listeners
    this.clickListener = new IndexedClickListener(this, 1);
    invalidateAll();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Bit 1 is the full-rebind bit; on its own it matches both the 0x3 and 0x2 masks.
      dirtyFlags = 2;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      default:
        return false;
    }
  }

  @Override
  public final void onItemClick(int sourceId, View view) {
    // viewModel != null
    boolean viewModelJavaLangObjectNull = false;
    // viewModel
    StationSwitcherItemVM viewModel = mViewModel;

    // mViewModel is read at click time, so a click before setViewModel, or after a null view model
    // was set, does nothing.
    viewModelJavaLangObjectNull = (viewModel) != (null);
    if (viewModelJavaLangObjectNull) {
      viewModel.publishStation();
    }
  }

  @Override
  public void setViewModel(StationSwitcherItemVM viewModel) {
    this.mViewModel = viewModel;
    synchronized(this) {
      // Bit 0 matches only the 0x3 mask, so a new view model reloads the logo and background but
      // leaves the click listener alone.
      dirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    java.lang.String viewModelStationItemVMStyleMenuStationBackgroundColor = null;
    // viewModel
    StationSwitcherItemVM viewModel = mViewModel;
    // viewModel.stationItemVM
    StationItemVM viewModelStationItemVM = null;
    // viewModel.stationItemVM.station
    Startup.Station viewModelStationItemVMStation = null;
    // viewModel.stationItemVM.stationKey
    java.lang.Integer viewModelStationItemVMStationKey = null;
    // viewModel.stationItemVM.style
    Styles.Style viewModelStationItemVMStyle = null;
    // viewModel.stationItemVM.station.switcherSelectedLogoUrl
    java.lang.String viewModelStationItemVMStationSwitcherSelectedLogoUrl = null;

    // Each step of the viewModel.stationItemVM chain is null-checked separately; a null at any
    // step leaves the logo URL, station key and color null.
    if ((dirtyFlags & 0x3L) != 0) {

        if (viewModel != null) {
          // read viewModel.stationItemVM
          viewModelStationItemVM = viewModel.getStationItemVM();
        }

        if (viewModelStationItemVM != null) {
          // read viewModel.stationItemVM.style
          viewModelStationItemVMStyle = viewModelStationItemVM.getStyle();
          // read viewModel.stationItemVM.station
          viewModelStationItemVMStation = viewModelStationItemVM.getStation();
          // read viewModel.stationItemVM.stationKey
          viewModelStationItemVMStationKey = viewModelStationItemVM.getStationKey();
        }

        if (viewModelStationItemVMStyle != null) {
          // read viewModel.stationItemVM.style.menuStationBackgroundColor
          viewModelStationItemVMStyleMenuStationBackgroundColor = viewModelStationItemVMStyle.getMenuStationBackgroundColor();
        }
        if (viewModelStationItemVMStation != null) {
          // read viewModel.stationItemVM.station.switcherSelectedLogoUrl
          viewModelStationItemVMStationSwitcherSelectedLogoUrl = viewModelStationItemVMStation.getSwitcherSelectedLogoUrl();
        }
    }
    if ((dirtyFlags & 0x3L) != 0) {
      // Only the logo URL and station key are supplied; the remaining six image arguments are
      // null.
      ImageBindingAdapter.loadImage(this.logoView, viewModelStationItemVMStationSwitcherSelectedLogoUrl, null, viewModelStationItemVMStationKey, null, null, null, null, null);
      ColorBindingAdapters.setBackground(this.backgroundContainer, viewModelStationItemVMStyleMenuStationBackgroundColor);
    }
    // Attaching only on a full rebind is enough, because the listener object is final and bound to
    // this binding for its whole life.
    if ((dirtyFlags & 0x2L) != 0) {
      this.logoContainer.setOnClickListener(this.clickListener);
    }
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    if (app.ids.BR.viewModel == variableId) {
      setViewModel((StationSwitcherItemVM) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }
}
