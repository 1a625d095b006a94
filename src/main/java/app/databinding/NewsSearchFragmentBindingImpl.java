/*
 * Binds the news search layout to a NewsSearchFragmentVM, mixing plain getters with two observed
 * LiveData values. Setters and LiveData callbacks set bits in mDirtyFlags and request a rebind.
 * executeBindings takes and clears those bits, reads only the inputs whose masks match, and
 * updates the matching views. The loading value toggles between the results list and a progress
 * bar. Feed, feature, items and listener go to the list binder, the style shapes both texts, and
 * resultText fills the results line. Observers for loading and resultText are re-pointed on each
 * pass, so a replaced LiveData instance is followed.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import observable.LiveDataHolder;
import app.home.sections.DownloadListener;
import app.home.sections.NewsFeedItemsBinderKt;
import app.ids.BR;
import app.ids.DrawableRes;
import app.ids.ViewIds;
import app.ui.bindings.TextViewBindings;

import com.renvolia.framework.mvvvm.ColorBindingAdapters;
import com.renvolia.framework.mvvvm.view.AimTextView;
import com.renvolia.templateapp.core.news.NewsItem;
import com.renvolia.templateapp.core.startup.Startup;
import com.renvolia.templateapp.core.styles.Styles;
import com.renvolia.templateapp.view.view.EmptyStateNewsFeedItemsRecyclerView;
import com.renvolia.templateapp.viewmodel.fragment.news.newssearch.NewsSearchFragmentVM;
import androidx.databinding.adapters.TextViewBindingAdapter;

import java.util.List;

public class NewsSearchFragmentBindingImpl extends NewsSearchFragmentBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // The views in slots 5 to 8 are looked up by ID rather than by tag. They get no bindings here
    // and only reach the base class fields.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(ViewIds.contentLayout, 5);
    sViewsWithIds.put(ViewIds.searchLayout, 6);
    sViewsWithIds.put(ViewIds.queryText, 7);
    sViewsWithIds.put(ViewIds.thumbnailImage, 8);
  }

  private final LinearLayout mboundView0;

  /**
   * Slot 3, the item list shown while not loading.
   */
  private final EmptyStateNewsFeedItemsRecyclerView mboundView3;

  /**
   * Slot 4, shown only while loading.
   */
  private final ProgressBar mboundView4;

  // pending changes, one bit per flag in the mapping at the end of the class
  private long mDirtyFlags = -1L;

  public NewsSearchFragmentBindingImpl(final DataBindingComponent bindingComponent,
      final View root) {
    // Nine slots: 0 is the root, 1 the empty text, 2 the results text, 3 the list, 4 the progress
    // bar, and 5 to 8 the ID-mapped views.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }

  private NewsSearchFragmentBindingImpl(final DataBindingComponent bindingComponent,
      final View root, Object[] bindings) {
    // A local field count of 2 reserves observer slots 0 (loading) and 1 (resultText), which the
    // updateLiveDataRegistration calls fill.
    super(bindingComponent, root, 2
        , (ImageView) bindings[8]
        , (RelativeLayout) bindings[5]
        , (LinearLayout) bindings[6]
        , (AimTextView) bindings[7]
        , (AimTextView) bindings[2]
        , (AimTextView) bindings[1]
    );
    this.emptyText.setTag(null);
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView3 = (EmptyStateNewsFeedItemsRecyclerView) bindings[3];
    this.mboundView3.setTag(null);
    this.mboundView4 = (ProgressBar) bindings[4];
    this.mboundView4.setTag(null);
    this.resultsText.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // 16 is flag 0x10, which falls inside every mask in executeBindings (0x19, 0x1c, 0x1a and
      // 0x18), so all views are rebound.
      mDirtyFlags = 16L;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
    // These slot ids must match the updateLiveDataRegistration calls: 0 is loading and 1 is
    // resultText.
    switch (localFieldId) {
      case 0 :
        return onChangeViewModelLoading((androidx.lifecycle.MutableLiveData<Boolean>) object, fieldId);
      case 1 :
        return onChangeViewModelQuery((androidx.lifecycle.MutableLiveData<String>) object, fieldId);
    }
    return false;
  }

  private boolean onChangeViewModelLoading(androidx.lifecycle.MutableLiveData<Boolean> ViewModelLoading, int fieldId) {
    // Only a fieldId equal to _all marks flag 0x1. Returning true tells the base class that the
    // binding is now dirty.
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelQuery(androidx.lifecycle.MutableLiveData<String> ViewModelQuery, int fieldId) {
    // Same rule for resultText, marking flag 0x2 so that only the 0x1a pass reruns.
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }

  @Override
  public void setViewModel(final NewsSearchFragmentVM Value) {
    this.mViewModel = Value;
    synchronized(this) {
      // Flag 0x8 lies in every mask, so a new view model refreshes every view and re-registers
      // both LiveData observers.
      mDirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  @Override
  public void setLifecycle(final LifecycleOwner Value) {
    this.mLifecycleOwner = Value;
    synchronized(this) {
      // Flag 0x4 matches only mask 0x1c (4 & 0x1c = 4), so a new owner rebinds just the item list.
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(BR.lifecycleOwner);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Snapshot and reset under the lock, so that changes arriving mid-pass set new bits for the
    // next pass.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    LifecycleOwner lifecycleOwnerVal = mLifecycleOwner;
    LiveData<Boolean> viewModelLoadingVal = null;
    NewsSearchFragmentVM viewModelVal = mViewModel;

    Boolean viewModelLoadingValGetValue = null;
    boolean viewModelLoadingVal$JavaLangBooleanValue = false;
    String viewModelStyleSearchResultsQueryTextColor = null;
    DownloadListener viewModelItemListenerVal = null;
    Styles.Style viewModelStyle = null;
    Float viewModelStyleSearchResultsQueryFontSize = null;
    LiveDataHolder<List<NewsItem>> viewModelNewsItemsVal = null;
    Startup.Station.Feature viewModelFeatureVal = null;
    LiveData<String> viewModelResultTextVal = null;
    int viewModelLoadingVal$JavaLangBooleanValueViewVISIBLEViewGONE = 0;
    int viewModelLoadingVal$JavaLangBooleanValueViewGONEViewVISIBLE = 0;
    Startup.Station.Feed viewModelFeedVal = null;
    int drawableRefInt1 = 0;
    String viewModelResultTextVal$Object = null;
    String viewModelQueryVal = null;

    if ((dirtyFlags & 0x1fL) != 0) {

      if ((dirtyFlags & 0x19L) != 0) {
        if (viewModelVal != null) {
          viewModelLoadingVal = viewModelVal.getLoading();
        }
        // Slot 0 is re-pointed to whatever loading instance is current on every pass through this
        // block, including null when the view model is null.
        updateLiveDataRegistration(0, viewModelLoadingVal);


        if (viewModelLoadingVal != null) {
          // read viewModel.loading.getValue()
          viewModelLoadingValGetValue = viewModelLoadingVal.getValue();
        }
        // safeUnbox turns a null value into false, so with no loading value the list shows and the
        // progress bar hides. With loading true, the list gets GONE and the progress bar VISIBLE.
        viewModelLoadingVal$JavaLangBooleanValue = ViewDataBinding.safeUnbox(viewModelLoadingValGetValue);
        if ((dirtyFlags & 0x19L) != 0) {
          if (viewModelLoadingVal$JavaLangBooleanValue) {
            dirtyFlags |= 0x40L;
            dirtyFlags |= 0x100L;
          }
          else {
            dirtyFlags |= 0x20L;
            dirtyFlags |= 0x80L;
          }
        }
        // read ViewModel.loading.getValue() ? View.VISIBLE : View.GONE
        viewModelLoadingVal$JavaLangBooleanValueViewVISIBLEViewGONE = ((viewModelLoadingVal$JavaLangBooleanValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        // read ViewModel.loading.getValue() ? View.GONE : View.VISIBLE
        viewModelLoadingVal$JavaLangBooleanValueViewGONEViewVISIBLE = ((viewModelLoadingVal$JavaLangBooleanValue) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
      }
      // Mask 0x1c covers the lifecycle owner, the view model or a full refresh. A loading or
      // resultText change on its own skips these reads.
      if ((dirtyFlags & 0x1cL) != 0) {
        if (viewModelVal != null) {
          // read viewModel.feed
          viewModelFeedVal = viewModelVal.getFeed();
          // read viewModel.feature
          viewModelFeatureVal = viewModelVal.getFeature();
          // read viewModel.newsItems
          viewModelNewsItemsVal = viewModelVal.getNewsItems();
          // read viewModel.itemListener
          viewModelItemListenerVal = viewModelVal.getItemListener();
        }
      }
      // Mask 0x1a covers a resultText change, a replaced view model or a full refresh. For
      // example, a resultText callback sets 0x2, and 0x2 & 0x1a = 2, so this block and the results
      // text write run while the 0x19 and 0x18 blocks do not.
      if ((dirtyFlags & 0x1aL) != 0) {
        if (viewModelVal != null) {
          viewModelResultTextVal = viewModelVal.getResultText();
        }
        updateLiveDataRegistration(1, viewModelResultTextVal);


        if (viewModelResultTextVal != null) {
          // read viewModel.resultText.getValue()
          viewModelResultTextVal$Object = viewModelResultTextVal.getValue();
        }
      }
      // Style and query are plain getters with no observer. A changed query only shows after the
      // view model is set again or everything is invalidated.
      if ((dirtyFlags & 0x18L) != 0) {
        if (viewModelVal != null) {
          viewModelStyle = viewModelVal.getStyle();
          // read viewModel.query
          viewModelQueryVal = viewModelVal.getQuery();
        }


        if (viewModelStyle != null) {
          // read viewModel.style.searchResultsQueryFontSize
          viewModelStyleSearchResultsQueryFontSize = viewModelStyle.getSearchResultsQueryFontSize();
          // read viewModel.style.searchResultsQueryTextColor
          viewModelStyleSearchResultsQueryTextColor = viewModelStyle.getSearchResultsQueryTextColor();
        }
      }
    }
    if ((dirtyFlags & 0x1cL) != 0) {
      // The placeholder drawable reference is handed to the list binder together with the items.
      drawableRefInt1 = DrawableRes.placeholder;
    }

    if ((dirtyFlags & 0x19L) != 0) {

      // The two visibilities are always opposite, so exactly one of the list and the progress bar
      // is shown.
      this.mboundView3.setVisibility(viewModelLoadingVal$JavaLangBooleanValueViewGONEViewVISIBLE);
      this.mboundView4.setVisibility(viewModelLoadingVal$JavaLangBooleanValueViewVISIBLEViewGONE);
    }
    if ((dirtyFlags & 0x1cL) != 0) {

      // The items arrive wrapped in a LiveDataHolder and are passed with the lifecycle owner, so
      // this call reruns whenever the owner changes.
      NewsFeedItemsBinderKt.bindNewsFeedItems(this.mboundView3, viewModelFeatureVal, viewModelFeedVal, drawableRefInt1, viewModelNewsItemsVal, lifecycleOwnerVal, viewModelItemListenerVal);
    }
    if ((dirtyFlags & 0x18L) != 0) {

      // The results and empty texts share one font size and colour from the style, and the empty
      // text shows the query string.
      TextViewBindings.setTextSizeSp(this.resultsText, viewModelStyleSearchResultsQueryFontSize);
      TextViewBindings.setTextSizeSp(this.emptyText, viewModelStyleSearchResultsQueryFontSize);
      ColorBindingAdapters.setTextColor(this.resultsText, viewModelStyleSearchResultsQueryTextColor);
      ColorBindingAdapters.setTextColor(this.emptyText, viewModelStyleSearchResultsQueryTextColor);
      TextViewBindingAdapter.setText(this.emptyText, viewModelQueryVal);
    }
    if ((dirtyFlags & 0x1aL) != 0) {

      TextViewBindingAdapter.setText(this.resultsText, viewModelResultTextVal$Object);
    }
  }
  /* flag mapping
      flag 0 (0x1L): viewModel.loading
      flag 1 (0x2L): viewModel.resultText
      flag 2 (0x4L): lifecycleOwner
      flag 3 (0x8L): viewModel
      flag 4 (0x10L): null
      flags 5-8 (0x20L-0x100L): branches of viewModel.loading.getValue()
    flag mapping end*/

  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    // Any other id returns false, so the caller can tell the variable was not accepted.
    if (app.ids.BR.viewModel == variableId) {
      setViewModel((NewsSearchFragmentVM) variable);
    } else if (app.ids.BR.lifecycle == variableId) {
      setLifecycle((LifecycleOwner) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }
}
