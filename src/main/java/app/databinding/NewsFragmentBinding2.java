/*
 * Binds the news screen layout to a NewsFragmentVM and a Fragment. Each setter records its
 * variable as a bit in dirtyFlags and requests a rebind. executeBindings later takes and clears
 * those bits and pushes only the affected values into the views. Style colors, the search view
 * settings, the search-dependent container and the tab layout are refreshed when the view model
 * changes or on a full rebind. The pager is set up again when either variable changes, and it also
 * receives the tab layout.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.renvolia.framework.mvvvm.ColorBindingAdapters;
import com.renvolia.framework.mvvvm.view.AIMSearchView;
import com.renvolia.framework.mvvvm.view.AIMTabLayout;
import com.renvolia.templateapp.core.startup.Startup;
import com.renvolia.templateapp.core.styles.Styles;
import com.renvolia.templateapp.viewmodel.fragment.news.NewsFragmentVM;

import app.ids.BR;
import app.ui.bindings.SearchListener;
import app.ui.bindings.SearchViewBindingsKt;
import app.ui.bindings.TabLayoutBindingsKt;
import app.settings.model.ColorCode;
import sections.PagerBindingsKt;
import app.home.sections.PagerCallback;
import app.viewmodel.view.ChannelDetails;

import java.util.ArrayList;

public class NewsFragmentBinding2 extends NewsFragmentBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = null;
  }

  // views

  private final LinearLayout contentLayout;

  /**
   * Shown or hidden according to whether the view model reports a search URL; it gets no other
   * binding.
   */
  private final FrameLayout emptyContainer;

  // bit 0: fragment, bit 1: viewModel, bit 2: full rebind
  private long dirtyFlags = -1L;

  public NewsFragmentBinding2(DataBindingComponent bindingComponent,
      View root) {
    // Six tagged views are collected from root, so the array indices 0 to 5 used by the other
    // constructor must stay within that count.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  private NewsFragmentBinding2(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Passes 0 as the local field count because this layout observes no observable fields or
    // LiveData; the four views held by the base class are cast from their fixed slots.
    super(bindingComponent, root, 0
        , (AppBarLayout) bindings[1]
        , (ViewPager2) bindings[5]
        , (AIMSearchView) bindings[3]
        , (AIMTabLayout) bindings[4]
        );
    this.appBar.setTag(null);
    this.contentLayout = (LinearLayout) bindings[0];
    this.contentLayout.setTag(null);
    this.emptyContainer = (FrameLayout) bindings[2];
    this.emptyContainer.setTag(null);
    this.pager.setTag(null);
    this.searchView.setTag(null);
    this.tabLayout.setTag(null);
    setRootTag(root);
    // Sets the full-rebind bit so the first executeBindings pushes every value even though no
    // setter has run yet.
    invalidateAll();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Any set bit counts as pending, including the initial -1 that stays until the constructor's
      // invalidateAll replaces it.
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Replaces rather than ORs the flags: bit 2 alone already matches both masks used in
      // executeBindings, 0x7 and 0x6.
      dirtyFlags = 4;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Always false: with no observed fields, only the setters can mark anything dirty.
    switch (localFieldId) {
      default:
        return false;
    }
  }

  @Override
  public void setFragment(Fragment fragment) {
    // The field is written before the bit is set, so the next executeBindings sees the new
    // fragment. A fragment change reruns only the pager setup, because bit 0 is in the 0x7 mask
    // but not in 0x6.
    this.mFragment = fragment;
    synchronized(this) {
      dirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.fragment);
    super.requestRebind();
  }

  @Override
  public void setViewModel(NewsFragmentVM viewModel) {
    // Bit 1 is in both masks, so a new view model refreshes the colors, the search settings, the
    // tab visibility and the pager.
    this.mViewModel = viewModel;
    synchronized(this) {
      dirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // The flags are copied and reset under the lock, so a setter that runs during binding marks a
    // new pass instead of being lost.
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    Fragment fragment = mFragment;
    NewsFragmentVM viewModel = mViewModel;
    // viewModel.feature.feeds
    ArrayList<Startup.Station.Feed> viewModelFeatureFeeds = null;
    boolean viewModelViewModelIsIconifiedPrimitive;
    Styles.Style viewModelStyle;
    int tabLayoutVisibility;
    SearchListener viewModelSearchListener;
    int searchContainerVisibility;
    Integer viewModelViewModelAccentColor;
    PagerCallback viewModelPagerCallback;
    String viewModelStylePrimaryBackgroundColor;
    Startup.Station.Feature viewModelFeature;
    String viewModelPrimaryColorColor;
    String viewModelViewModelHintText;
    String viewModelViewModelQueryHint;

    // Example: after setFragment alone, dirtyFlags is 0x1. This block runs, but the 0x6 parts
    // below are skipped, so only the values setupPager needs are read.
    if ((dirtyFlags & 0x7L) != 0) {
      if ((dirtyFlags & 0x6L) != 0) {
        ChannelDetails viewModelViewModel;
        Boolean viewModelHasSearchUrl;
        ColorCode viewModelPrimaryColor;
        // A null view model leaves every derived value null or false, and the view calls below
        // receive them as they are.
        if (viewModel != null) {
          // read viewModel.viewModel
          viewModelViewModel = viewModel.getViewModel();
          // read viewModel.searchListener
          viewModelSearchListener = viewModel.getSearchListener();
          // read viewModel.hasSearchUrl
          viewModelHasSearchUrl = viewModel.getHasSearchUrl();
          // read viewModel.primaryColor
          viewModelPrimaryColor = viewModel.getPrimaryColor();
        } else {
          viewModelViewModel = null;
          viewModelSearchListener = null;
          viewModelHasSearchUrl = null;
          viewModelPrimaryColor = null;
        }
        Boolean viewModelViewModelIsIconified;
        if (viewModelViewModel != null) {
          // read viewModel.viewModel.hintText
          viewModelViewModelHintText = viewModelViewModel.getHintText();
          // read viewModel.viewModel.accentColor
          viewModelViewModelAccentColor = viewModelViewModel.getAccentColor();
          // read viewModel.viewModel.queryHint
          viewModelViewModelQueryHint = viewModelViewModel.getQueryHint();
          // read viewModel.viewModel.isIconified
          viewModelViewModelIsIconified = viewModelViewModel.isIconified();
        } else {
          viewModelViewModelIsIconified = null;
          viewModelViewModelHintText = null;
          viewModelViewModelAccentColor = null;
          viewModelViewModelQueryHint = null;
        }
        // safeUnbox turns a null Boolean into false, so a missing hasSearchUrl value hides the
        // container.
        boolean viewModelHasSearchUrlPrimitive = ViewDataBinding.safeUnbox(viewModelHasSearchUrl);
        if ((dirtyFlags & 0x6L) != 0) {
          if (viewModelHasSearchUrlPrimitive) {
              dirtyFlags |= 0x40L;
          }
          else {
              dirtyFlags |= 0x20L;
          }
        }
        viewModelPrimaryColorColor = viewModelPrimaryColor != null ? viewModelPrimaryColor.getColor() : null;
        viewModelViewModelIsIconifiedPrimitive = ViewDataBinding.safeUnbox(viewModelViewModelIsIconified);
        // VISIBLE when hasSearchUrl is true, otherwise GONE; this value drives emptyContainer
        // below.
        searchContainerVisibility = viewModelHasSearchUrlPrimitive ? View.VISIBLE : View.GONE;
      } else {
        viewModelPrimaryColorColor = null;
        viewModelSearchListener = null;
        viewModelViewModelHintText = null;
        viewModelViewModelAccentColor = null;
        viewModelViewModelQueryHint = null;
        viewModelViewModelIsIconifiedPrimitive = false;
        searchContainerVisibility = 0;
      }

      // Read outside the 0x6 check because setupPager needs the style, callback and feature even
      // when only the fragment changed; the pager callback comes from getDisposerListener.
      if (viewModel != null) {
        // read viewModel.style
        viewModelStyle = viewModel.getStyle();
        // read viewModel.pagerCallback
        viewModelPagerCallback = viewModel.getDisposerListener();
        // read viewModel.feature
        viewModelFeature = viewModel.getFeature();
      } else {
        viewModelFeature = null;
        viewModelStyle = null;
        viewModelPagerCallback = null;
      }

      if ((dirtyFlags & 0x6L) != 0) {
        viewModelStylePrimaryBackgroundColor = viewModelStyle != null ? viewModelStyle.getPrimaryBackgroundColor() : null;
        if (viewModelFeature != null) {
          // read viewModel.feature.feeds
          viewModelFeatureFeeds = viewModelFeature.getFeeds();
        }
        // the tab layout is hidden when there are fewer than two feeds
        boolean viewModelFeatureFeedsSizeLessThan2 = (viewModelFeatureFeeds != null ? viewModelFeatureFeeds.size() : 0) < 2;
        if ((dirtyFlags & 0x6L) != 0) {
          if (viewModelFeatureFeedsSizeLessThan2) {
              dirtyFlags |= 0x10L;
          }
          else {
              dirtyFlags |= 0x8L;
          }
        }
        // Example: a null feature counts as 0 feeds and one feed gives size 1, both GONE; two or
        // more feeds make the tab layout VISIBLE.
        tabLayoutVisibility = viewModelFeatureFeedsSizeLessThan2 ? View.GONE : View.VISIBLE;
      } else {
        viewModelStylePrimaryBackgroundColor = null;
        tabLayoutVisibility = 0;
      }
    } else {
      viewModelPrimaryColorColor = null;
      viewModelViewModelAccentColor = null;
      viewModelSearchListener = null;
      viewModelViewModelHintText = null;
      viewModelViewModelQueryHint = null;
      viewModelStylePrimaryBackgroundColor = null;
      viewModelStyle = null;
      viewModelPagerCallback = null;
      viewModelFeature = null;
      searchContainerVisibility = 0;
      tabLayoutVisibility = 0;
      viewModelViewModelIsIconifiedPrimitive = false;
    }

    // Every update in this block needs a view model change or a full rebind; with only bit 0 set,
    // these views keep their previous values.
    if ((dirtyFlags & 0x6L) != 0) {
      // The same primary background color string goes to both the app bar and the content layout.
      ColorBindingAdapters.setBackgroundColor(this.appBar, viewModelStylePrimaryBackgroundColor);
      ColorBindingAdapters.setBackgroundColor(this.contentLayout, viewModelStylePrimaryBackgroundColor);
      this.emptyContainer.setVisibility(searchContainerVisibility);
      SearchViewBindingsKt.applyAccentColor(this.searchView, viewModelViewModelAccentColor);
      this.searchView.setIconifiedByDefault(viewModelViewModelIsIconifiedPrimitive);
      SearchViewBindingsKt.setSearchListener(this.searchView, viewModelSearchListener);
      this.searchView.setQueryHint(viewModelViewModelQueryHint);
      SearchViewBindingsKt.applyHintText(this.searchView, viewModelViewModelHintText);
      TabLayoutBindingsKt.bindIndicatorColor(this.tabLayout, viewModelPrimaryColorColor);
      this.tabLayout.setVisibility(tabLayoutVisibility);
    }
    if ((dirtyFlags & 0x7L) != 0) {
      // Runs on any dirty bit; with a null view model it receives null for the feature, callback
      // and style, but still gets the current fragment and the tab layout.
      PagerBindingsKt.setupPager(this.pager, viewModelFeature, viewModelPagerCallback, fragment, viewModelStyle, this.tabLayout);
    }
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    if (app.ids.BR.fragment == variableId) {
      setFragment((Fragment) variable);
    } else if (app.ids.BR.viewModel == variableId) {
      setViewModel((NewsFragmentVM) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }
}
