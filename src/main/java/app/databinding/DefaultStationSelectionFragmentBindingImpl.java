/*
 * Binds a DefaultStationSelectionFragmentVM to the station selection layout. It shows the stations
 * container only while the view model's getSavingState LiveData holds true, and paints the
 * progress container with the style's primary background colour. It also hands the stations, the
 * lifecycle owner and the station listener to StationsBindings.bindStations. Setters and the
 * LiveData callback only set bits in dirtyFlags and request a rebind. executeBindings then takes
 * and clears those bits in one locked step and reruns only the view updates whose inputs changed.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import com.renvolia.framework.mvvvm.ColorBindingAdapters;
import com.renvolia.templateapp.core.startup.Startup;
import com.renvolia.templateapp.core.styles.Styles;
import com.renvolia.templateapp.view.view.StationsRecyclerView;
import com.renvolia.templateapp.viewmodel.fragment.defaultstationselection.DefaultStationSelectionFragmentVM;

import java.util.List;

import app.home.sections.StationsBindings;
import app.home.sections.StationsListener;

public class DefaultStationSelectionFragmentBindingImpl extends DefaultStationSelectionFragmentBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // The progress bar is found by its view id and put in binding slot 3. Slots 0 to 2 are filled
    // from tagged views in the layout, so mapBindings is given a size of 4.
    sViewsWithIds.put(app.ids.ViewIds.progressBar, 3);
  }

  private final StationsRecyclerView stationsRecycler;

  public DefaultStationSelectionFragmentBindingImpl(DataBindingComponent bindingComponent,
      View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private DefaultStationSelectionFragmentBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Declares one local observable field: slot 0, the loading LiveData that executeBindings
    // registers.
    super(bindingComponent, root, 1
      , (FrameLayout) bindings[0]
      , (RelativeLayout) bindings[2]
      , (ProgressBar) bindings[3]
      );
    // The tags that were used to find these views are cleared once the views are held in fields.
    this.progressContainer.setTag(null);
    this.stationsContainer.setTag(null);
    this.stationsRecycler = (StationsRecyclerView) bindings[1];
    this.stationsRecycler.setTag(null);
    this.setRootTag(root);
    // Marks everything dirty so that the first pass binds every view.
    this.invalidateAll();
  }

  // bit 0: loading, bit 1: lifecycle owner, bit 2: view model, bit 3: invalidate all
  private long dirtyFlags = -1L;
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Only local field 0 exists; any other id reports no change and causes no rebind.
    switch (localFieldId) {
      case 0 :
        return onChangeLoading((androidx.lifecycle.MutableLiveData) object, fieldId);
    }
    return false;
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // Any set bit means a pass is still due, including the invalidate-all bit left by the
        // constructor.
        if (dirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigns rather than ORs, because bit 3 alone already selects every block in
        // executeBindings: each mask there includes it.
        dirtyFlags = 8L;
    }
    requestRebind();
  }

  @Override
  public void setOwner(LifecycleOwner lifecycleOwner) {
      this.mLifecycleOwner = lifecycleOwner;
      synchronized(this) {
          // Bit 1 reaches only the bindStations step, through mask 0xe.
          dirtyFlags |= 0x2L;
      }
      notifyPropertyChanged(app.ids.BR.owner);
      super.requestRebind();
  }
      private boolean onChangeLoading(androidx.lifecycle.MutableLiveData<Boolean> Loading, int fieldId) {
        // Only a whole-value change (BR._all) marks bit 0. For any other field id it returns
        // false, so no rebind is requested.
        if (fieldId == app.ids.BR._all) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }


  @Override
  public void setViewModel(DefaultStationSelectionFragmentVM viewModel) {
      this.mViewModel = viewModel;
      synchronized(this) {
          // Bit 2 reruns every step, because each mask in executeBindings includes it.
          dirtyFlags |= 0x4L;
      }
      notifyPropertyChanged(app.ids.BR.viewModel);
      super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
        // Copies and clears the flags under the lock. A bit that another thread sets during this
        // pass is then kept for the next pass instead of being wiped.
        dirtyFlags = this.dirtyFlags;
        this.dirtyFlags = 0;
    }
    List<Startup.Station> viewModelStations = null;
    LifecycleOwner lifecycleOwner = mLifecycleOwner;
    int viewModelLoadingViewModelLoading1AndroidViewVISIBLEViewGONE = 0;
    Styles.Style viewModelStyle = null;
    StationsListener viewModelStationsLISTENER = null;
    DefaultStationSelectionFragmentVM viewModel = mViewModel;
    LiveData viewModelLoading = null;
    boolean androidxDatabindingViewDataBindingSafeUnboxViewModelLoadingGetValue = false;
    Boolean viewModelLoadingGetValue = null;
    String viewModelStyleGetPrimaryBackgroundColor = null;

    // Mask 0xd covers loading, view model and invalidate all. Example: a LiveData change sets only
    // 0x1, so 0x1 & 0xd is nonzero while 0x1 & 0xc and 0x1 & 0xe are zero, and only the container
    // visibility is recomputed.
    if ((dirtyFlags & 0xdL) != 0) {


        if (viewModel != null) {
            viewModelLoading = viewModel.getSavingState();
        }

        // Points observer slot 0 at the LiveData of the current view model, so its later value
        // changes come back through onChangeLoading.
        updateLiveDataRegistration(0, viewModelLoading);


        if (viewModelLoading != null) {
            viewModelLoadingGetValue = (Boolean) viewModelLoading.getValue();
        }

        // A null view model, a null LiveData or a null value each unbox to false, which makes the
        // container GONE.
        androidxDatabindingViewDataBindingSafeUnboxViewModelLoadingGetValue = ViewDataBinding.safeUnbox(viewModelLoadingGetValue);
        if((dirtyFlags & 0xdL) != 0) {
            if(androidxDatabindingViewDataBindingSafeUnboxViewModelLoadingGetValue) {
                    dirtyFlags |= 0x20L;
            }
            else {
                    dirtyFlags |= 0x10L;
            }
        }
            viewModelLoadingViewModelLoading1AndroidViewVISIBLEViewGONE = (androidxDatabindingViewDataBindingSafeUnboxViewModelLoadingGetValue) ? View.VISIBLE : View.GONE;
    }
    // Mask 0xc means the style colour depends only on the view model, so an owner change or a
    // loading change skips it.
    if ((dirtyFlags & 0xcL) != 0) {

        if (viewModel != null) {
            viewModelStyle = viewModel.getStyle();
        }


        if (viewModelStyle != null) {
            viewModelStyleGetPrimaryBackgroundColor = viewModelStyle.getPrimaryBackgroundColor();
        }
    }
    // Mask 0xe adds the lifecycle owner, because bindStations takes the owner as well as the
    // stations and the listener. Example: setOwner alone gives 0x2, which passes only this mask.
    if ((dirtyFlags & 0xeL) != 0) {


        if (viewModel != null) {
            viewModelStations = viewModel.getStations();
            viewModelStationsLISTENER = viewModel.getStationListener();
        }
    }

    if ((dirtyFlags & 0xcL) != 0) {
        ColorBindingAdapters.setBackgroundColor(this.progressContainer, viewModelStyleGetPrimaryBackgroundColor);
    }
    if ((dirtyFlags & 0xdL) != 0) {
        this.stationsContainer.setVisibility(viewModelLoadingViewModelLoading1AndroidViewVISIBLEViewGONE);
    }
    if ((dirtyFlags & 0xeL) != 0) {
        StationsBindings.bindStations(this.stationsRecycler, viewModelStations, lifecycleOwner, viewModelStationsLISTENER);
    }
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // For any id other than owner or view model it returns false and changes nothing.
    boolean variableSet = true;
    if (app.ids.BR.owner == variableId) {
      setOwner((LifecycleOwner) variable);
    } else if (app.ids.BR.viewModel == variableId) {
      setViewModel((DefaultStationSelectionFragmentVM) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }
}
