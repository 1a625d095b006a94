/*
 * Binds a fragment layout holding a map view to a FrequenciesFragmentVM and a FragmentManager.
 * Setters and LiveData callbacks only set bits in mDirtyFlags and request a rebind.
 * executeBindings later takes and clears those bits, reads the view model's LiveData values,
 * re-registers observers in five slots, and pushes fragment, listener, centre and markers to the
 * map through MapViewBinding. The centre comes from the current location when one is known,
 * otherwise from the view model's latitude and longitude LiveData. The setters and callbacks
 * change mDirtyFlags only inside synchronized(this).
 */
package app.databinding;

import android.location.Location;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.renvolia.framework.map.google.view.MapView;
import com.renvolia.templateapp.viewmodel.fragment.frequencies.FrequenciesFragmentVM;

import java.util.List;

import app.ids.BR;
import mapmarkers.MapMarker;
import mapmarkers.MapViewBinding;

public class FrequenciesBinding extends FrequenciesFragmentBinding {
  /**
   * Both null: the layout has no included layouts and no views fetched by id alone, so mapBindings
   * returns only the two tagged views.
   */
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds = null;

  /**
   * The map at bindings[1]; it receives the fragment manager, the view model as listener, the
   * centre and the markers.
   */
  private final MapView mboundView1;

  private final FrameLayout containerLayout;

  // dirty bits: 0x1 latitude, 0x2 location, 0x4 visibility, 0x8 markers, 0x10 longitude,
  // 0x20 fragment, 0x40 view model, 0x80 everything; 0x100-0x800 choose location or default coordinates
  private long mDirtyFlags = -1;

  public FrequenciesBinding(DataBindingComponent bindingComponent, View root) {
    // The 2 is the size of the returned array, one entry per bound view: [0] the container, [1]
    // the map.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }

  private FrequenciesBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Five local observable slots, 0 to 4, match the LiveData registrations made in
    // executeBindings and the cases of onFieldChange.
    super(bindingComponent, root, 5
      );
    this.containerLayout = (android.widget.FrameLayout) bindings[0];
    // Clearing the tag drops the marker by which mapBindings found this view.
    this.containerLayout.setTag(null);
    this.mboundView1 = (com.renvolia.framework.map.google.view.MapView) bindings[1];
    this.mboundView1.setTag(null);
    setRootTag(root);
    // Marks everything dirty so the first executeBindings applies every binding.
    invalidateAll();
  }

  @Override
  public boolean hasPendingBindings() {
    // True while any bit is set, including the initial -1 held before the constructor's
    // invalidateAll.
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
      return false;
    }
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Replaces rather than ORs: 0x80 alone passes every mask tested in executeBindings (0xdf,
      // 0xd3, 0xcc, 0xa0, 0xc0), since each contains it.
      mDirtyFlags = 0x80L;
    }
    requestRebind();
  }

  private boolean onLocationChanged(androidx.lifecycle.MutableLiveData<Location> LocationFrequenciesFragmentVM1, int fieldId) {
    // Slot 1 handler: only a whole-value change (BR._all) marks the location bit 0x2; the true
    // result tells the base class the change counts.
    if (fieldId == BR._all) {
      synchronized (this) {
        mDirtyFlags |= 0x2L;
      }
      return true;
    }
    else {
      return false;
    }
  }
  private boolean onLatitudeChanged(androidx.lifecycle.MutableLiveData<Double> MapViewBindingMboundView1LatitudeJavaLangObjectNull, int fieldId) {
    // Slot 0 handler; bit 0x1 lies inside the 0xd3 centre mask, so the map centre is recomputed.
    if (fieldId == BR._all) {
      synchronized (this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    else {
      return false;
    }
  }
  private boolean onMarkersChanged(androidx.lifecycle.MutableLiveData<java.util.List<MapMarker>> MapViewBindingMboundView1MarkersJavaLangObjectNull, int fieldId) {
    // Slot 3 handler; bit 0x8 lies only in the 0xcc mask, so just the markers call is redone, not
    // the centre.
    if (fieldId == BR._all) {
      synchronized (this) {
        mDirtyFlags |= 0x8L;
      }
      return true;
    }
    else {
      return false;
    }
  }
  private boolean onLongitudeChanged(androidx.lifecycle.MutableLiveData<Double> MapViewBindingMboundView1LongitudeJavaLangObjectNull, int fieldId) {
    // Slot 4 handler; bit 0x10 lies in the 0xd3 mask and so recomputes the centre.
    if (fieldId == BR._all) {
      synchronized (this) {
        mDirtyFlags |= 0x10L;
      }
      return true;
    }
    else {
      return false;
    }
  }
  private boolean onVisibilityChanged(androidx.lifecycle.MutableLiveData<Boolean> MapViewBindingMboundView1VisibilityJavaLangObjectNull, int fieldId) {
    // Slot 2 handler for the permission-granted LiveData; bit 0x4 lies in the 0xcc mask with the
    // markers.
    if (fieldId == BR._all) {
      synchronized (this) {
        mDirtyFlags |= 0x4L;
      }
      return true;
    }
    else {
      return false;
    }
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // localFieldId is the slot number given to updateLiveDataRegistration: 0 latitude, 1 location,
    // 2 permission state, 3 markers, 4 longitude; each cast matches the type registered there.
    switch (localFieldId) {
      case 0 :
        return onLatitudeChanged((androidx.lifecycle.MutableLiveData<Double>) object, fieldId);
      case 1 :
        return onLocationChanged((androidx.lifecycle.MutableLiveData<Location>) object, fieldId);
      case 2 :
        return onVisibilityChanged((androidx.lifecycle.MutableLiveData<Boolean>) object, fieldId);
      case 3 :
        return onMarkersChanged((androidx.lifecycle.MutableLiveData<java.util.List<MapMarker>>) object, fieldId);
      case 4 :
        return onLongitudeChanged((androidx.lifecycle.MutableLiveData<Double>) object, fieldId);
    }
    // Any other slot reports no change.
    return false;
  }

  @Override
  public void setFragment(androidx.fragment.app.FragmentManager Fragment) {
    this.mFragment = Fragment;
    synchronized(this) {
      // Bit 0x20 appears only in the 0xa0 mask, so a new FragmentManager re-runs
      // MapViewBinding.setFragment and nothing else.
      mDirtyFlags |= 0x20L;
    }
    notifyPropertyChanged(BR.fragment);
    super.requestRebind();
  }

  @Override
  public void setViewModel(FrequenciesFragmentVM ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
      // Bit 0x40 is in the 0xdf, 0xd3, 0xcc and 0xc0 masks: a new view model re-reads all
      // LiveData, moves the observers and re-applies listener, centre and markers, but not the
      // fragment call.
      mDirtyFlags |= 0x40L;
    }
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Taking and clearing under the lock means a change arriving while bindings run sets fresh
    // bits for the next pass instead of being lost.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    androidx.fragment.app.FragmentManager fragment = mFragment;
    com.renvolia.templateapp.viewmodel.fragment.frequencies.FrequenciesFragmentVM viewModel = mViewModel;
    boolean hasLocation;
    android.location.Location viewModelLocationValue;
    java.lang.Boolean viewModelVisibilityGetValue;
    java.util.List<mapmarkers.MapMarker> viewModelMarkersGetValue;

    // 0xdf is every source bit except the fragment one; with none set all LiveData values stay
    // null or false.
    if ((dirtyFlags & 0xdfL) != 0) {
      // 0xd3 covers full bind, view model, longitude, location and latitude: anything that can
      // move the map centre.
      if ((dirtyFlags & 0xd3L) != 0) {
        LiveData viewModelLocationJavaLangObjectNull = null;
        if (viewModel != null) {
          // read viewModel.getLocation()
          viewModelLocationJavaLangObjectNull = viewModel.getLocation();
        }

        // Slot 1 now observes the current location LiveData, or nothing when the view model or its
        // LiveData is null.
        updateLiveDataRegistration(1, viewModelLocationJavaLangObjectNull);

        if (viewModelLocationJavaLangObjectNull != null) {
          // read viewModel.getLocation().getValue()
          viewModelLocationValue = (Location) viewModelLocationJavaLangObjectNull.getValue();
        } else {
          viewModelLocationValue = null;
        }
        // read viewModel.getLocation().getValue() != null
        hasLocation = viewModelLocationValue != null;
        // a known location is used as the centre; otherwise the view model's default coordinates
        if (hasLocation) {
          // 0x200 and 0x800 select the location's own latitude and longitude; 0x100 and 0x400
          // select reading and registering the view model's latitude and longitude LiveData
          // instead.
          dirtyFlags |= 0x200L;
          dirtyFlags |= 0x800L;
        }
        else {
          dirtyFlags |= 0x100L;
          dirtyFlags |= 0x400L;
        }
      } else {
        // Centre not dirty: these values go unused because the centre call below is skipped.
        hasLocation = false;
        viewModelLocationValue = null;
      }
      // 0xcc covers full bind, view model, markers and permission state.
      if ((dirtyFlags & 0xccL) != 0) {
        LiveData viewModelVisibilityJavaLangObjectNull = null;
        LiveData viewModelMarkersJavaLangObjectNull = null;
        if (viewModel != null) {
          // read viewModel.getPermissionGranted()
          viewModelVisibilityJavaLangObjectNull = viewModel.getPermissionGranted();
          // read viewModel.getMarkers()
          viewModelMarkersJavaLangObjectNull = viewModel.getMarkers();
        }

        // Slots 2 and 3 follow the permission-granted and markers LiveData; a new view model moves
        // both observers to its own LiveData.
        updateLiveDataRegistration(2, viewModelVisibilityJavaLangObjectNull);
        updateLiveDataRegistration(3, viewModelMarkersJavaLangObjectNull);

        // read viewModel.getPermissionGranted().getValue()
        viewModelVisibilityGetValue = viewModelVisibilityJavaLangObjectNull != null ? (Boolean) viewModelVisibilityJavaLangObjectNull.getValue() : null;
        if (viewModelMarkersJavaLangObjectNull != null) {
          // read viewModel.getMarkers().getValue()
          viewModelMarkersGetValue = (List<MapMarker>) viewModelMarkersJavaLangObjectNull.getValue();
        } else {
          viewModelMarkersGetValue = null;
        }
      } else {
        viewModelVisibilityGetValue = null;
        viewModelMarkersGetValue = null;
      }
    } else {
      viewModelVisibilityGetValue = null;
      viewModelMarkersGetValue = null;
      hasLocation = false;
      viewModelLocationValue = null;
    }
    double latitude = 0.0;
    // Location coordinates are read only when 0x200 or 0x800 was set, which needs a non-null
    // location; otherwise 0.0.
    double locationLatitude = (dirtyFlags & 0x200L) != 0 && viewModelLocationValue != null ? viewModelLocationValue.getLatitude() : 0.0;
    double locationLongitude = (dirtyFlags & 0x800L) != 0 && viewModelLocationValue != null ? viewModelLocationValue.getLongitude() : 0.0;
    double defaultLatitude;
    // Only without a known location is the latitude LiveData read and registered in slot 0;
    // safeUnbox turns a missing or null value into 0.0.
    if ((dirtyFlags & 0x100L) != 0) {
      LiveData viewModelM1LatitudeJavaLangObjectNull = null;
      if (viewModel != null) {
        // read viewModel.getLatitude()
        viewModelM1LatitudeJavaLangObjectNull = viewModel.getLatitude();
      }

      updateLiveDataRegistration(0, viewModelM1LatitudeJavaLangObjectNull);

      defaultLatitude = ViewDataBinding.safeUnbox(viewModelM1LatitudeJavaLangObjectNull != null ? (Double) viewModelM1LatitudeJavaLangObjectNull.getValue() : null);
    } else {
      defaultLatitude = 0.0;
    }
    double longitude;
    // Same as latitude, for slot 4: a null view model, LiveData or value yields 0.0.
    if ((dirtyFlags & 0x400L) != 0) {
      LiveData viewModelM1LongitudeJavaLangObjectNull = null;
      if (viewModel != null) {
        // read viewModel.getLongitude()
        viewModelM1LongitudeJavaLangObjectNull = viewModel.getLongitude();
      }

      updateLiveDataRegistration(4, viewModelM1LongitudeJavaLangObjectNull);

      longitude = ViewDataBinding.safeUnbox(viewModelM1LongitudeJavaLangObjectNull != null ? (Double) viewModelM1LongitudeJavaLangObjectNull.getValue() : null);
    } else {
      longitude = 0.0;
    }
    if ((dirtyFlags & 0xd3L) != 0) {
      // Example: location 48.1, 11.6 gives latitude 48.1 and longitude 11.6; with no location and
      // view-model values 40.0 and -3.7, longitude already holds -3.7 and latitude takes 40.0.
      latitude = hasLocation ? locationLatitude : defaultLatitude;
      if (hasLocation) {
        longitude = locationLongitude;
      }
    } else {
      // Centre not dirty, so this value is never passed on.
      longitude = 0.0;
    }
    if ((dirtyFlags & 0xa0L) != 0) {
      // Runs on a full bind or a new FragmentManager only.
      MapViewBinding.setFragment(this.mboundView1, fragment);
    }
    if ((dirtyFlags & 0xc0L) != 0) {
      // The view model itself becomes the map's listener; redone on a full bind or a new view
      // model.
      this.mboundView1.setListener(viewModel);
    }
    if ((dirtyFlags & 0xd3L) != 0) {
      MapViewBinding.setCenter(
          this.mboundView1
          , latitude
          , longitude
          , null);
    }
    if ((dirtyFlags & 0xccL) != 0) {
      // Markers go together with the permission-granted value; either is null when its LiveData or
      // the view model is missing.
      MapViewBinding.setMarkers(this.mboundView1, viewModelMarkersGetValue, viewModelVisibilityGetValue);
    }
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    if (app.ids.BR.fragment == variableId) {
      setFragment((androidx.fragment.app.FragmentManager) variable);
    } else if (app.ids.BR.viewModel == variableId) {
      setViewModel((FrequenciesFragmentVM) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }
}
