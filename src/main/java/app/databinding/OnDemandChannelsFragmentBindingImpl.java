/*
 * Binds an OnDemandChannelsFragmentVM to a layout made of a LinearLayout container and an
 * ODChannelsRecyclerView. It paints the container with the style's primary background colour. It
 * also passes the view model's feature, the current value of its feeds LiveData, the lifecycle
 * owner and the listener from getChannelListener to OdChannelsBindings.bindOdChannels. Setters and
 * the feeds LiveData only mark bits in dirtyFlags and request a rebind. executeBindings later
 * clears those bits under a lock and redoes the colour step only for view model or full changes,
 * while redoing the channel step for any change.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import com.renvolia.framework.mvvvm.ColorBindingAdapters;
import com.renvolia.templateapp.core.startup.Startup;
import com.renvolia.templateapp.core.styles.Styles;
import com.renvolia.templateapp.view.view.ODChannelsRecyclerView;
import com.renvolia.templateapp.viewmodel.fragment.ondemand.ondemandchannels.OnDemandChannelsFragmentVM;

import java.util.List;

import app.home.sections.ODChannelsLayoutData;
import app.home.sections.OdChannelsBindings;

public class OnDemandChannelsFragmentBindingImpl extends OnDemandChannelsFragmentBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // No view is found by id; both views come from layout tags in slots 0 and 1, so mapBindings is
    // given a size of 2.
    sViewsWithIds = null;
  }

  private final LinearLayout container;

  private final ODChannelsRecyclerView channelsRecycler;

  public OnDemandChannelsFragmentBindingImpl(DataBindingComponent bindingComponent,
      View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }
  private OnDemandChannelsFragmentBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Declares one local observable field: slot 0, the feeds LiveData registered in
    // executeBindings.
    super(bindingComponent, root, 1
      );
    this.container = (LinearLayout) bindings[0];
    // The lookup tags are cleared once the views are held in fields.
    this.container.setTag(null);
    this.channelsRecycler = (ODChannelsRecyclerView) bindings[1];
    this.channelsRecycler.setTag(null);
    this.setRootTag(root);
    this.invalidateAll();
  }

  // bit 0: channels, bit 1: lifecycle owner, bit 2: view model, bit 3: invalidate all
  private long dirtyFlags = -1L;
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeChannels((androidx.lifecycle.MutableLiveData) object, fieldId);
    }
    return false;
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
        // Bit 3 alone selects both blocks in executeBindings, so plain assignment is enough to
        // force a full pass.
        dirtyFlags = 8L;
    }
    requestRebind();
  }

  @Override
  public void setOwner(LifecycleOwner lifecycleOwner) {
      this.mLifecycleOwner = lifecycleOwner;
      synchronized(this) {
          dirtyFlags |= 0x2L;
      }
      notifyPropertyChanged(app.ids.BR.owner);
      super.requestRebind();
  }
      private boolean onChangeChannels(androidx.lifecycle.MutableLiveData<List<Startup.Station.Feed>> Channels, int fieldId) {
        // Reacts only to whole-value changes (BR._all); any other field id returns false and
        // requests no rebind.
        if (fieldId == app.ids.BR._all) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }


  @Override
  public void setViewModel(OnDemandChannelsFragmentVM viewModel) {
      this.mViewModel = viewModel;
      synchronized(this) {
          dirtyFlags |= 0x4L;
      }
      notifyPropertyChanged(app.ids.BR.viewModel);
      super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
        // Reads and clears the flags in one locked step, so a bit set by another thread during the
        // pass stays for the next pass.
        dirtyFlags = this.dirtyFlags;
        this.dirtyFlags = 0;
    }
    Startup.Station.Feature viewModelFeature = null;
    ODChannelsLayoutData viewModelFeatureOdLayoutData = null;
    List<Startup.Station.Feed> viewModelChannelsGetValue = null;
    LifecycleOwner lifecycleOwner = mLifecycleOwner;
    OnDemandChannelsFragmentVM viewModel = mViewModel;
    LiveData viewModelChannels = null;
    Styles.Style viewModelStyle = null;
    String viewModelStyleGetPrimaryBackgroundColor = null;

    // Mask 0xf matches any bit. Example: setOwner alone gives 0x2, which passes this mask but
    // fails 0xc, so the colour is skipped while the feeds are re-read and the channels are rebound
    // with the new owner.
    if ((dirtyFlags & 0xfL) != 0) {

        // Mask 0xc: the background colour depends only on the view model or a full invalidation.
        if ((dirtyFlags & 0xcL) != 0) {


            if (viewModel != null) {
                viewModelStyle = viewModel.getStyle();
            }


            if (viewModelStyle != null) {
                viewModelStyleGetPrimaryBackgroundColor = viewModelStyle.getPrimaryBackgroundColor();
            }
        }

        if (viewModel != null) {
            viewModelFeatureOdLayoutData = viewModel.getChannelListener();
            viewModelFeature = viewModel.getFeature();
            viewModelChannels = viewModel.getFeeds();
        }

        // Re-points observer slot 0 at the feeds LiveData of the current view model, so that its
        // value changes arrive through onChangeChannels.
        updateLiveDataRegistration(0, viewModelChannels);


        if (viewModelChannels != null) {
            // Left null when there is no view model or no LiveData, and bindOdChannels is still
            // called with that null.
            viewModelChannelsGetValue = (List<Startup.Station.Feed>) viewModelChannels.getValue();
        }
    }

    if ((dirtyFlags & 0xcL) != 0) {
        ColorBindingAdapters.setBackgroundColor(this.container, viewModelStyleGetPrimaryBackgroundColor);
    }
    if ((dirtyFlags & 0xfL) != 0) {
        // Runs on every change, because the channel list depends on the feeds, the owner and the
        // view model alike.
        OdChannelsBindings.bindOdChannels(this.channelsRecycler, viewModelFeature, viewModelChannelsGetValue, lifecycleOwner, viewModelFeatureOdLayoutData);
    }
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // For any id other than owner or view model it returns false and changes nothing.
    boolean variableSet = true;
    if (app.ids.BR.owner == variableId) {
      setOwner((LifecycleOwner) variable);
    } else if (app.ids.BR.viewModel == variableId) {
      setViewModel((OnDemandChannelsFragmentVM) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }
}
