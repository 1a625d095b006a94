/*
 * Binds the news feed screen, a container holding a swipe-to-refresh layout and a recycler view,
 * to a NewsFeedFragmentVM and to a LifecycleOwner supplied as loadingState. Four dirty bits drive
 * executeBindings: the view model's loading LiveData (0x1), loadingState (0x2), the view model
 * (0x4) and full invalidation (0x8). Background color and refresh callback follow the view model,
 * the feed list is rebound when loadingState or the view model changes, and the refreshing
 * indicator follows the loading LiveData.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.ui.bindings.ActionListener;
import app.ui.bindings.SwipeRefreshBindingsKt;
import app.ids.BR;
import app.ids.DrawableRes;
import observable.LiveDataHolder;
import app.home.sections.DownloadListener;
import app.home.sections.NewsFeedItemsBinderKt;

import com.renvolia.framework.mvvvm.ColorBindingAdapters;
import com.renvolia.framework.mvvvm.view.AIMSwipeToRefreshLayout;
import com.renvolia.templateapp.core.news.NewsItem;
import com.renvolia.templateapp.core.startup.Startup;
import com.renvolia.templateapp.core.styles.Styles;
import com.renvolia.templateapp.view.view.EmptyStateNewsFeedItemsRecyclerView;
import com.renvolia.templateapp.viewmodel.fragment.news.newsfeed.NewsFeedFragmentVM;

import java.util.List;

/**
 * Data binding for the news feed screen with pull-to-refresh.
 */
public class NewsFeedFragmentBindingImpl extends NewsFeedFragmentBinding {

private static final ViewDataBinding.IncludedLayouts sIncludes = null;
private static final SparseIntArray sViewsWithIds = null;
private final android.widget.LinearLayout container;
private final EmptyStateNewsFeedItemsRecyclerView newsFeedRecyclerView;
/**
 * Starts fully set, but the constructor's invalidateAll call replaces it with 0x8.
 */
private  long mDirtyFlags = -1L;
/* flag mapping
        flag 0 (0x1L): viewModel.loading
        flag 1 (0x2L): loadingState
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/

public NewsFeedFragmentBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
}
private NewsFeedFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // One observable slot, used for the loading LiveData; bindings[1] becomes the swipeRefresh
    // field held by the parent binding.
    super(bindingComponent, root, 1
        , (AIMSwipeToRefreshLayout) bindings[1]
        );
    this.container = (android.widget.LinearLayout) bindings[0];
    this.container.setTag(null);
    this.newsFeedRecyclerView = (EmptyStateNewsFeedItemsRecyclerView) bindings[2];
    this.newsFeedRecyclerView.setTag(null);
    this.swipeRefresh.setTag(null);
    setRootTag(root);
    invalidateAll();
}

@Override
public void invalidateAll() {
    synchronized(this) {
            // 0x8 meets all three masks in executeBindings, so the next pass binds everything.
            mDirtyFlags = 0x8L;
    }
    requestRebind();
}

@Override
public boolean hasPendingBindings() {
    // There are no included bindings, so only this binding's flags decide.
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
        return false;
    }
}

@Override
public void setLoadingState(LifecycleOwner loadingState) {
    // Bit 0x2 reaches only the feed block (mask 0xe), so changing the owner rebinds the list
    // without touching the colors or the refreshing indicator.
    this.loadingState = loadingState;
    synchronized(this) {
        mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.loadingState);
    super.requestRebind();
}

@Override
protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
        case 0 :
            return onChangeLoadingState((MutableLiveData<Boolean>) object, fieldId);
    }
    return false;
}
private boolean onChangeLoadingState(MutableLiveData<Boolean> viewModelLoading, int fieldId) {
    // Only BR.all counts. Bit 0x1 belongs to mask 0xd alone, so a loading change only updates the
    // refreshing indicator.
    if (fieldId == BR.all) {
        synchronized(this) {
                mDirtyFlags |= 0x1L;
                return true;
        }
    }
    return false;
}

@Override
public void setViewModel(NewsFeedFragmentVM viewModel) {
    this.viewModel = viewModel;
    synchronized(this) {
        // 0x4 lies in all three masks, so a new view model refreshes the colors, the callback, the
        // feed and the loading state.
        mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
}

@Override
protected void executeBindings() {
    long dirtyFlags = 0;
    // Snapshot and clear under the lock, so a change made during binding triggers another pass.
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    LifecycleOwner loadingState = this.loadingState;
    NewsFeedFragmentVM viewModel = this.viewModel;
    // the feed list is rebound when the lifecycle owner or the view model changes
    long feedDirtyFlags = dirtyFlags & 0xeL;
    // Example: after setLoadingState, dirtyFlags is 0x2, feedDirtyFlags is 0x2 and placeholderRes
    // is the placeholder drawable. When feedDirtyFlags is 0 the value is 0, but the feed is not
    // bound in that pass.
    int placeholderRes = feedDirtyFlags != 0 ? DrawableRes.placeholder : 0;
    Boolean viewModelLoadingGetValue = null;
    String viewModelPrimaryBackgroundColor = null;
    ActionListener viewModelRefreshCallback = null;
    LiveDataHolder<List<NewsItem>> viewModelNewsItems = null;
    DownloadListener viewModelItemListener = null;
    Startup.Station.Feature viewModelFeature = null;
    Startup.Station.Feed viewModelFeed = null;

    if ((dirtyFlags & 0xfL) != 0) {
        if ((dirtyFlags & 0xcL) != 0) {
            Styles.Style viewModelStyle = null;
            if (viewModel != null) {
                viewModelStyle = viewModel.getStyle();
                viewModelRefreshCallback = viewModel.getRefreshCallback();
            }
            if (viewModelStyle != null) {
                viewModelPrimaryBackgroundColor = viewModelStyle.getPrimaryBackgroundColor();
            }
        }
        // The feed inputs are read only when the feed is rebound; with a null view model they stay
        // null and are passed on as null.
        if (feedDirtyFlags != 0 && viewModel != null) {
            viewModelFeature = viewModel.getFeature();
            viewModelNewsItems = viewModel.getNewsItems();
            viewModelItemListener = viewModel.getItemListener();
            viewModelFeed = viewModel.getFeed();
        }
        if ((dirtyFlags & 0xdL) != 0) {
            LiveData<Boolean> viewModelLoading = null;
            if (viewModel != null) {
                viewModelLoading = viewModel.getLoading();
            }
            // Keeps slot 0 on the current loading LiveData, so its changes return through
            // onFieldChange as bit 0x1.
            updateLiveDataRegistration(0, viewModelLoading);
            if (viewModelLoading != null) {
                viewModelLoadingGetValue = viewModelLoading.getValue();
            }
        }
    }
    if ((dirtyFlags & 0xcL) != 0) {
        ColorBindingAdapters.setBackgroundColor(this.container, viewModelPrimaryBackgroundColor);
        SwipeRefreshBindingsKt.bindSwipeToRefreshListener(this.swipeRefresh, viewModelRefreshCallback);
    }
    if (feedDirtyFlags != 0) {
        // loadingState is passed through as given, which may be null.
        NewsFeedItemsBinderKt.bindNewsFeedItems(this.newsFeedRecyclerView, viewModelFeature, viewModelFeed, placeholderRes, viewModelNewsItems, loadingState, viewModelItemListener);
    }
    if ((dirtyFlags & 0xdL) != 0) {
        // The refreshing value is null when the view model or its LiveData is missing, or when no
        // value has been set.
        SwipeRefreshBindingsKt.bindRefreshing(this.swipeRefresh, viewModelLoadingGetValue);
    }
}

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Returns false for any id other than loadingState and viewModel.
    boolean variableSet = true;
    if (app.ids.BR.loadingState == variableId) {
      setLoadingState((LifecycleOwner) variable);
    } else if (app.ids.BR.viewModel == variableId) {
      setViewModel((NewsFeedFragmentVM) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }
}
