/*
 * Binds a YouTube feed screen to a YouTubeFeedFragmentVM and a lifecycle owner, and observes the
 * view model's loading LiveData as local field 0. Setters and LiveData changes each set their own
 * bit, and executeBindings splits the work by mask. The background color and swipe-to-refresh
 * listener follow the view model; the item list follows the view model or the lifecycle owner; the
 * refreshing indicator follows the view model or the LiveData. A full rebind (bit 3) matches every
 * mask.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.renvolia.framework.mvvvm.ColorBindingAdapters;
import com.renvolia.framework.mvvvm.view.AIMSwipeToRefreshLayout;
import com.renvolia.templateapp.core.startup.Startup;
import com.renvolia.templateapp.core.styles.Styles;
import com.renvolia.templateapp.core.youtube.YouTubeItem;
import com.renvolia.templateapp.view.view.EmptyStateYTItemRecyclerView;
import com.renvolia.templateapp.viewmodel.fragment.youtube.youtubefeed.YouTubeFeedFragmentVM;

import app.ids.BR;
import app.R;
import app.ui.bindings.ActionListener;
import app.ui.bindings.SwipeRefreshBindingsKt;
import observable.ObservableData;
import app.home.sections.FeatureAdapterCallback;
import app.home.sections.YouTubeItemsBinderKt;

import java.util.List;

public class YouTubeFeedBinding extends YouTubeFeedFragmentBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = null;
  }

  // views

  private final LinearLayout container;

  private final EmptyStateYTItemRecyclerView episodesList;

  // bit 0: viewModel.refreshing, bit 1: lifecycleOwnerField, bit 2: viewModel, bit 3: full rebind
  private long dirtyFlags = -1L;

  public YouTubeFeedBinding(DataBindingComponent bindingComponent,
      View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private YouTubeFeedBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Local field count 1 reserves the single observed slot, which holds the refreshing LiveData.
    super(bindingComponent, root, 1
        , (AIMSwipeToRefreshLayout) bindings[1]
        );
    this.container = (LinearLayout) bindings[0];
    this.container.setTag(null);
    this.episodesList = (EmptyStateYTItemRecyclerView) bindings[2];
    this.episodesList.setTag(null);
    this.swipeRefresh.setTag(null);
    setRootTag(root);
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
      // Bit 3 alone matches every mask used in executeBindings: 0xf, 0xe, 0xd and 0xc.
      dirtyFlags = 8;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      // Slot 0 is the only observed field; any other slot returns false and causes no rebind.
      case 0 :
        return onLiveDataChange((androidx.lifecycle.MutableLiveData<Boolean>) object, fieldId);
    }
    return false;
  }
  private boolean onLiveDataChange(
      androidx.lifecycle.MutableLiveData<Boolean> LiveData, int fieldId) {
    switch (fieldId) {
      // Both a whole-object change and a refreshing change set bit 0; returning true lets the base
      // class schedule a rebind that touches only the refreshing indicator.
      case BR._all:
      case BR.refreshing: {
        synchronized(this) {
          dirtyFlags |= 0x1L;
        }
        return true;
      }
    }
    return false;
  }

  @Override
  public void setLifecycleOwnerField(androidx.lifecycle.LifecycleOwner LifecycleOwnerField) {
    this.mLifecycleOwnerField = LifecycleOwnerField;
    synchronized(this) {
      // Bit 1 is only in the 0xe mask, so a new owner rebinds the item list alone.
      dirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.lifecycleOwnerField);
    super.requestRebind();
  }

  @Override
  public void setViewModel(YouTubeFeedFragmentVM viewModel) {
    this.mViewModel = viewModel;
    synchronized(this) {
      // Bit 2 is in every mask, so a new view model refreshes the colors, listener, items and
      // refreshing state, and re-registers the LiveData observer.
      dirtyFlags |= 0x4L;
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
    androidx.lifecycle.LifecycleOwner lifecycleOwnerField = mLifecycleOwnerField;
    YouTubeFeedFragmentVM viewModel = mViewModel;
    // the item list depends on lifecycleOwnerField and viewModel
    long itemsDirtyFlags = dirtyFlags & 0xeL;
    // The placeholder drawable id is needed only when the item list is rebound; otherwise it stays
    // 0.
    int placeholderPlaceholder = itemsDirtyFlags != 0 ? R.drawable.placeholder : 0;
    java.lang.Boolean viewModelRefreshingGetValue = null;
    java.lang.String viewModelCachedPrimaryColorColor = null;
    ActionListener viewModelRefreshAction;
    FeatureAdapterCallback viewModelFeedCallback;
    Startup.Station.Feed viewModelFeed;
    Startup.Station.Feature viewModelFeature;
    ObservableData<List<YouTubeItem>> viewModelItems;

    if ((dirtyFlags & 0xfL) != 0) {
        if ((dirtyFlags & 0xcL) != 0) {
            // viewModel.style
            Styles.Style viewModelStyle;
            if (viewModel != null) {
                // read viewModel.style
                viewModelStyle = viewModel.getStyle();
                // read viewModel.refreshAction
                viewModelRefreshAction = viewModel.getActionListener();
            } else {
                viewModelStyle = null;
                viewModelRefreshAction = null;
            }
            viewModelCachedPrimaryColorColor = viewModelStyle != null ? viewModelStyle.getPrimaryBackgroundColor() : null;
        } else {
            viewModelCachedPrimaryColorColor = null;
            viewModelRefreshAction = null;
        }
        // Items, feature, feed and callback are read only when the list will be rebound and a view
        // model exists; the feed callback comes from getAdapterCallback.
        if (itemsDirtyFlags != 0 && viewModel != null) {
            // read viewModel.feature
            viewModelFeature = viewModel.getFeature();
            // read viewModel.feedCallback
            viewModelFeedCallback = viewModel.getAdapterCallback();
            // read viewModel.items
            viewModelItems = viewModel.getItems();
            // read viewModel.feed
            viewModelFeed = viewModel.getFeed();
        } else {
            viewModelFeature = null;
            viewModelFeedCallback = null;
            viewModelItems = null;
            viewModelFeed = null;
        }
        if ((dirtyFlags & 0xdL) != 0) {
            LiveData<Boolean> viewModelRefreshing;
            if (viewModel != null) {
                // read viewModel.refreshing
                viewModelRefreshing = viewModel.getLoading();
            } else {
                viewModelRefreshing = null;
            }
            // Re-registering slot 0 moves the observer to the current LiveData, or drops it when
            // the view model or its LiveData is null. Example: when the observed LiveData later
            // changes, dirtyFlags becomes 0x1, and only this 0xd block and bindRefreshing run; the
            // list and colors are left as they are.
            updateLiveDataRegistration(0, viewModelRefreshing);
            if (viewModelRefreshing != null) {
                // read viewModel.refreshing.value
                viewModelRefreshingGetValue = viewModelRefreshing.getValue();
            }
        }
    } else {
        viewModelRefreshingGetValue = null;
        viewModelFeature = null;
        viewModelItems = null;
        viewModelRefreshAction = null;
        viewModelFeedCallback = null;
        viewModelFeed = null;
    }

    // The primary background color and the refresh action from getActionListener change only with
    // the view model or a full rebind.
    if ((dirtyFlags & 0xcL) != 0) {
        ColorBindingAdapters.setBackgroundColor(this.container, viewModelCachedPrimaryColorColor);
        SwipeRefreshBindingsKt.bindSwipeToRefreshListener(this.swipeRefresh, viewModelRefreshAction);
    }
    if (itemsDirtyFlags != 0) {
        YouTubeItemsBinderKt.bindYouTubeItems(this.episodesList, viewModelFeature, viewModelFeed, viewModelItems, placeholderPlaceholder, lifecycleOwnerField, viewModelFeedCallback);
    }
    if ((dirtyFlags & 0xdL) != 0) {
        SwipeRefreshBindingsKt.bindRefreshing(this.swipeRefresh, viewModelRefreshingGetValue);
    }
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Returns false for any id other than lifecycleOwnerField and viewModel; a value of the wrong
    // type fails the cast.
    boolean variableSet = true;
    if (app.ids.BR.lifecycleOwnerField == variableId) {
      setLifecycleOwnerField((androidx.lifecycle.LifecycleOwner) variable);
    } else if (app.ids.BR.viewModel == variableId) {
      setViewModel((YouTubeFeedFragmentVM) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }
}
