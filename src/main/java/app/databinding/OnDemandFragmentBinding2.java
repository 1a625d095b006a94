/*
 * Binds the on-demand channel screen's views to an OnDemandFragmentVM and a lifecycle owner. Each
 * setter records which input changed as a bit in dirtyFlags and requests a rebind. executeBindings
 * later takes and clears those bits and updates only the view groups whose masks match them. The
 * view model's loading LiveData is observed through local field 0, so each emission comes back
 * through onFieldChange, sets the loading bit and starts a pass that only refreshes the
 * swipe-to-refresh indicator. Header, search and text bindings follow the view model, while the
 * recycler also follows the lifecycle owner.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.renvolia.templateapp.core.languages.Languages;
import com.renvolia.templateapp.core.od.ODItem;
import com.renvolia.templateapp.core.startup.Startup;
import com.renvolia.templateapp.core.styles.Styles;
import com.renvolia.templateapp.view.view.EmptyStateODItemRecyclerView;
import com.renvolia.templateapp.viewmodel.adapter.od.odchannelitem.ODChannelItemViewVM;
import com.renvolia.templateapp.viewmodel.fragment.ondemand.OnDemandFragmentVM;

import observable.ObservableData;
import app.home.sections.ChannelListContent;
import app.viewmodel.view.ChannelDetails;
import app.ui.bindings.ActionListener;
import app.ui.bindings.SearchListener;

import java.util.List;

public class OnDemandFragmentBinding2 extends OnDemandFragmentBinding {

    /**
     * No included layouts, so mapBindings resolves every view from this layout alone.
     */
    private static final ViewDataBinding.IncludedLayouts includes = null;

    /**
     * Views located by resource ID rather than by binding tag, each mapped to its slot in the
     * bindings array: the coordinator layout to 14 and the toolbar to 15, the slots the
     * constructor reads for those two views.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(app.ids.ViewIds.coordinatorLayout, 14);
        sViewsWithIds.put(app.ids.ViewIds.toolbar, 15);
    }
    // views
    private final FrameLayout backgroundFrame;
    /**
     * Together with backgroundFrame, these views are held only by this class; the constructor
     * fills them from slots 0, 13 and 9 of the bindings array.
     */
    private final EmptyStateODItemRecyclerView recyclerView;
    private final FrameLayout visibilityFrame;
    // state: 0x1 loading, 0x2 lifecycleOwner, 0x4 viewModel, 0x8 everything
    private long dirtyFlags = -1L;

    /**
     * mapBindings walks root and returns a 16-slot array (indices 0 to 15) holding each bound
     * view, which the private constructor then unpacks.
     */
    public OnDemandFragmentBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 16, includes, sViewsWithIds));
    }

    private OnDemandFragmentBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root,
                                     Object[] bindings) {
        // The 1 passed to the base is the count of local observable fields, slot 0 being the
        // loading LiveData registered in executeBindings. Each array slot is cast to the exact
        // view type the base binding expects, so a layout that puts a different view type in a
        // slot throws a ClassCastException here.
        super(bindingComponent, root, 1
                , (com.renvolia.framework.mvvvm.view.AIMImageView) bindings[4]
                , (android.widget.ImageView) bindings[3]
                , (com.google.android.material.appbar.AppBarLayout) bindings[1]
                , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[14]
                , (android.widget.RelativeLayout) bindings[11]
                , (com.renvolia.framework.mvvvm.view.AIMAspectRatioFrameLayout) bindings[2]
                , (com.renvolia.framework.mvvvm.view.AIMSwipeToRefreshLayout) bindings[12]
                , (com.renvolia.framework.mvvvm.view.AIMSearchView) bindings[10]
                , (androidx.appcompat.widget.Toolbar) bindings[15]
                , (com.renvolia.framework.mvvvm.view.AimTextView) bindings[7]
                , (com.renvolia.framework.mvvvm.view.AimTextView) bindings[8]
                , (com.renvolia.framework.mvvvm.view.AimTextView) bindings[6]
                , (com.renvolia.framework.mvvvm.view.AimTextView) bindings[5]);
        // Each bound view's tag is reset to null once mapping is done; the root instead gets the
        // binding's own tag through setRootTag below.
        this.headerImage.setTag(null);
        this.logoImage.setTag(null);
        this.appBar.setTag(null);
        this.contentLayout.setTag(null);
        this.aspectRatioLayout.setTag(null);
        this.backgroundFrame = (FrameLayout) bindings[0];
        this.backgroundFrame.setTag(null);
        this.recyclerView = (EmptyStateODItemRecyclerView) bindings[13];
        this.recyclerView.setTag(null);
        this.visibilityFrame = (FrameLayout) bindings[9];
        this.visibilityFrame.setTag(null);
        this.swipeRefreshLayout.setTag(null);
        this.searchView.setTag(null);
        this.titleView.setTag(null);
        this.subtitleView.setTag(null);
        this.captionView.setTag(null);
        this.actionView.setTag(null);
        // setRootTag ties the root view to this binding; invalidateAll then replaces the -1 start
        // value of dirtyFlags with 0x8 and schedules the first pass.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any set bit means executeBindings still has work to do.
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assign rather than OR: 0x8 alone stands for everything, because every mask tested in
            // executeBindings (0xc, 0xd, 0xe, 0xf and 0x8) contains that bit, so all views are
            // rebound and the aspect ratio is applied.
            dirtyFlags = 0x8;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0 exists, since the count passed to the base constructor is 1; any
        // other id reports no change.
        switch (localFieldId) {
            case 0: {
                return onLoadingChanged((androidx.lifecycle.MutableLiveData<Boolean>) object, fieldId);
            }
        }
        return false;
    }

    /**
     * Runs when the observed loading LiveData changes; fieldId BR._all means the whole value
     * changed. Setting 0x1 and returning true makes the base binding schedule a rebind. In that
     * pass only the 0xd-masked parts run: the loading LiveData is re-read and re-registered, and
     * bindRefreshing gets the new value.
     */
    private boolean onLoadingChanged(androidx.lifecycle.MutableLiveData<Boolean> Loading, int fieldId) {
        if (fieldId == app.ids.BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        // Any other field id is ignored and no rebind is requested.
        return false;
    }

    @Override
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // The base call hands the owner to the base binding's LiveData observation; the owner is
        // also stored for executeBindings, which passes it on to the recycler binding.
        super.setLifecycleOwner(lifecycleOwner);
        this.mLifecycleOwner = lifecycleOwner;
        synchronized (this) {
            // Bit 0x2 falls only in the 0xe and 0xf masks, so a new owner rebinds the recycler and
            // its placeholder but not the header, search or text views.
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(app.ids.BR.lifecycleOwner);
        super.requestRebind();
    }

    @Override
    public void setViewLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Same effect as setLifecycleOwner; both names lead to one path.
        setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void setViewModel(OnDemandFragmentVM ViewModel) {
        // Bit 0x4 lies in the 0xc, 0xd and 0xe masks, so a new view model refreshes everything
        // except the fixed aspect ratio. A null view model leaves every read value null or false,
        // which passes null texts, listeners and colours and hides the search frame.
        this.mViewModel = ViewModel;
        synchronized (this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(app.ids.BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Copy and clear the flags under the lock, so a setter or LiveData change that arrives
        // during this pass sets fresh bits and schedules another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Read both fields once so the whole pass works on one consistent pair, even if a setter
        // replaces them meanwhile.
        androidx.lifecycle.LifecycleOwner lifecycleOwner = this.mLifecycleOwner;
        OnDemandFragmentVM viewModel = this.mViewModel;
        int styleShowChannelSearchBoxVISIBLEGONE = 0;
        int placeholderImage;
        // The placeholder resource goes only to the recycler, which binds under the same 0xe mask;
        // in any other pass it stays 0 and is not read.
        if ((dirtyFlags & 0xeL) != 0) {
            placeholderImage = app.ids.DrawableRes.placeholder;
        } else {
            placeholderImage = 0;
        }
        Boolean loading = null;
        String channelImageUrl = null;
        String stylePrimaryBackgroundColor;
        Startup.Station.Feed viewModelFeed;
        ChannelListContent itemListener;
        ObservableData<List<ODItem>> viewModelFeedItems;
        Startup.Station.Feature feature;
        String showName;
        SearchListener searchListener;
        boolean iconifiedByDefault;
        String onDemandChannelEpisodeFontColor;
        ActionListener refreshListener;
        String showNameTextColor;
        String episodesLabel;
        String showTime;
        String searchIcon;
        String searchHint;
        Float onDemandChannelDescriptionFontSize;
        String showTimeTextColor;
        Float onDemandChannelEpisodeFontSize;
        String onDemandChannelDescriptionFontColor;
        Float showTimeFontSize;
        Float showNameFontSize;
        Integer channelPlaceholderImage;
        String description;
        Integer searchTextColor;
        // 0xf means any input changed. Each inner block re-reads only what its mask needs, and
        // every local left null outside an active block is read only by sections gated by that
        // same mask.
        if ((dirtyFlags & 0xfL) != 0) {
            // Example: a loading-only change (0x1) leaves this at 0, so the view-model values are
            // not read and their views are not touched.
            long viewModelFlags = dirtyFlags & 0xcL;
            if (viewModelFlags != 0) {
                ODChannelItemViewVM channelItemVM;
                ChannelDetails searchConfig;
                Boolean searchVisible;
                Styles.Style style;
                // A null view model yields null sub-models, which cascade to null values below
                // instead of throwing.
                if (viewModel != null) {
                    channelItemVM = viewModel.getChannelItemVM();
                    searchListener = viewModel.getSearchListener();
                    searchConfig = viewModel.getSearchVM();
                    searchVisible = viewModel.searchEnabled();
                    style = viewModel.getStyle();
                    refreshListener = viewModel.getRefreshListener();
                } else {
                    channelItemVM = null;
                    searchListener = null;
                    searchConfig = null;
                    searchVisible = null;
                    style = null;
                    refreshListener = null;
                }
                Styles.Style channelItemStyle;
                Languages.Language.Strings strings;
                if (channelItemVM != null) {
                    channelImageUrl = channelItemVM.getThumbnailImageUrl();
                    channelPlaceholderImage = channelItemVM.getProgress();
                    channelItemStyle = channelItemVM.getStyle();
                    strings = channelItemVM.getStrings();
                    showTime = channelItemVM.getEpisodesText();
                    description = channelItemVM.getDescription();
                    showName = channelItemVM.getTitle();
                } else {
                    showName = null;
                    channelImageUrl = null;
                    channelPlaceholderImage = null;
                    channelItemStyle = null;
                    strings = null;
                    showTime = null;
                    description = null;
                }
                Boolean searchIconified;
                // searchIcon takes the config's hint text and searchHint takes its query hint. The
                // first reaches the search view through applyHintText, the second through
                // setQueryHint.
                if (searchConfig != null) {
                    searchTextColor = searchConfig.getAccentColor();
                    searchIcon = searchConfig.getHintText();
                    searchHint = searchConfig.getQueryHint();
                    searchIconified = searchConfig.isIconified();
                } else {
                    searchIconified = null;
                    searchTextColor = null;
                    searchIcon = null;
                    searchHint = null;
                }
                // safeUnbox turns a null searchEnabled into false, so a missing view model or
                // value hides the search frame (GONE).
                boolean searchVisibleValue = ViewDataBinding.safeUnbox(searchVisible);
                if (viewModelFlags != 0) {
                    if (searchVisibleValue) {
                        dirtyFlags |= 0x20L;
                    } else {
                        dirtyFlags |= 0x10L;
                    }
                }
                if (style != null) {
                    stylePrimaryBackgroundColor = style.getPrimaryBackgroundColor();
                } else {
                    stylePrimaryBackgroundColor = null;
                }
                // A null iconified value likewise becomes false.
                iconifiedByDefault = ViewDataBinding.safeUnbox(searchIconified);
                styleShowChannelSearchBoxVISIBLEGONE = ((searchVisibleValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                if (channelItemStyle != null) {
                    onDemandChannelEpisodeFontColor = channelItemStyle.getOnDemandChannelEpisodeFontColor();
                    onDemandChannelDescriptionFontSize = channelItemStyle.getOnDemandChannelDescriptionFontSize();
                    showTimeTextColor = channelItemStyle.getShowTimeTextColor();
                    onDemandChannelEpisodeFontSize = channelItemStyle.getOnDemandChannelEpisodeFontSize();
                    onDemandChannelDescriptionFontColor = channelItemStyle.getOnDemandChannelDescriptionFontColor();
                    showTimeFontSize = channelItemStyle.getShowTimeFontSize();
                    showNameFontSize = channelItemStyle.getShowNameFontSize();
                    showNameTextColor = channelItemStyle.getShowNameTextColor();
                } else {
                    onDemandChannelEpisodeFontColor = null;
                    showNameTextColor = null;
                    onDemandChannelDescriptionFontSize = null;
                    showTimeTextColor = null;
                    onDemandChannelEpisodeFontSize = null;
                    onDemandChannelDescriptionFontColor = null;
                    showTimeFontSize = null;
                    showNameFontSize = null;
                }
                // read strings.podcasts_channel_list_episodes
                episodesLabel = strings != null ? strings.getPodcasts_channel_list_episodes() : null;
            } else {
                // With no view-model bit set, these values are never read, because the 0xc section
                // that uses them does not run.
                iconifiedByDefault = false;
                styleShowChannelSearchBoxVISIBLEGONE = 0;
                stylePrimaryBackgroundColor = null;
                showName = null;
                searchListener = null;
                onDemandChannelEpisodeFontColor = null;
                refreshListener = null;
                channelImageUrl = null;
                channelPlaceholderImage = null;
                showNameTextColor = null;
                episodesLabel = null;
                showTime = null;
                description = null;
                searchTextColor = null;
                searchIcon = null;
                searchHint = null;
                onDemandChannelDescriptionFontSize = null;
                showTimeTextColor = null;
                onDemandChannelEpisodeFontSize = null;
                onDemandChannelDescriptionFontColor = null;
                showTimeFontSize = null;
                showNameFontSize = null;
            }
            // Feed, items, feature and item listener are read for both view-model and
            // lifecycle-owner changes, since the recycler binding needs all of them together with
            // the owner.
            if ((dirtyFlags & 0xeL) != 0 && viewModel != null) {
                // read viewModel.Feed
                viewModelFeed = viewModel.getFeed();
                itemListener = viewModel.getItemListener();
                // read viewModel.Items
                viewModelFeedItems = viewModel.getItems();
                feature = viewModel.getFeature();
            } else {
                viewModelFeed = null;
                itemListener = null;
                viewModelFeedItems = null;
                feature = null;
            }
            // 0xd covers a loading change, a new view model or a full invalidate.
            if ((dirtyFlags & 0xdL) != 0) {
                LiveData loadingData;
                if (viewModel != null) {
                    // read viewModel.Loading
                    loadingData = viewModel.getLoading();
                } else {
                    loadingData = null;
                }
                // Points slot 0 at the current LiveData and replaces any earlier registration.
                // Passing null unregisters, so a null view model stops observing the old loading
                // data.
                updateLiveDataRegistration(0, loadingData);
                // A LiveData with no value yet gives null, which bindRefreshing receives
                // unchanged.
                if (loadingData != null) {
                    loading = (Boolean) loadingData.getValue();
                }
            }
        } else {
            // With no bits set nothing below runs; these defaults only satisfy Java's
            // definite-assignment rule.
            iconifiedByDefault = false;
            searchListener = null;
            searchHint = null;
            description = null;
            stylePrimaryBackgroundColor = null;
            searchTextColor = null;
            refreshListener = null;
            searchIcon = null;
            channelPlaceholderImage = null;
            viewModelFeed = null;
            itemListener = null;
            viewModelFeedItems = null;
            feature = null;
            onDemandChannelDescriptionFontColor = null;
            onDemandChannelDescriptionFontSize = null;
            episodesLabel = null;
            onDemandChannelEpisodeFontColor = null;
            onDemandChannelEpisodeFontSize = null;
            showTime = null;
            showTimeTextColor = null;
            showTimeFontSize = null;
            showName = null;
            showNameTextColor = null;
            showNameFontSize = null;
            loading = null;
        }
        // Header, colours, search and texts depend only on the view model, so they run under 0xc
        // (view model or full invalidate).
        if ((dirtyFlags & 0xcL) != 0) {
            app.image.ImageBindingAdapter.loadImage(this.headerImage, channelImageUrl, null, null, null, null, null, null, null);
            // The logo loads the same URL as the header, with the channel item's progress value as
            // its placeholder argument and both size arguments taken from the logoImageSize
            // dimension.
            app.image.ImageBindingAdapter.loadImage(this.logoImage, channelImageUrl, null, channelPlaceholderImage, 10, this.logoImage.getResources().getDimension(app.ids.Dimens.logoImageSize), this.logoImage.getResources().getDimension(app.ids.Dimens.logoImageSize), null, null);
            com.renvolia.framework.mvvvm.ColorBindingAdapters.setBackgroundColor(this.appBar, stylePrimaryBackgroundColor);
            com.renvolia.framework.mvvvm.ColorBindingAdapters.setBackgroundColor(this.contentLayout, stylePrimaryBackgroundColor);
            com.renvolia.framework.mvvvm.ColorBindingAdapters.setBackgroundColor(this.backgroundFrame, stylePrimaryBackgroundColor);
            // Shows or hides the frame around the search box, following searchEnabled.
            this.visibilityFrame.setVisibility(styleShowChannelSearchBoxVISIBLEGONE);
            app.ui.bindings.SwipeRefreshBindingsKt.bindSwipeToRefreshListener(this.swipeRefreshLayout, refreshListener);
            app.ui.bindings.SearchViewBindingsKt.applyHintText(this.searchView, searchIcon);
            this.searchView.setIconifiedByDefault(iconifiedByDefault);
            app.ui.bindings.SearchViewBindingsKt.setSearchListener(this.searchView, searchListener);
            this.searchView.setQueryHint(searchHint);
            app.ui.bindings.SearchViewBindingsKt.applyAccentColor(this.searchView, searchTextColor);
            // Texts do not follow the getter names: titleView shows the description, subtitleView
            // the localised episodes label, captionView the episodes text and actionView the
            // title. Each gets the matching colour and size from the channel item style.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, description);
            com.renvolia.framework.mvvvm.ColorBindingAdapters.setTextColor(this.titleView, onDemandChannelDescriptionFontColor);
            app.ui.bindings.TextViewBindings.setTextSizeSp(this.titleView, onDemandChannelDescriptionFontSize);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleView, episodesLabel);
            com.renvolia.framework.mvvvm.ColorBindingAdapters.setTextColor(this.subtitleView, onDemandChannelEpisodeFontColor);
            app.ui.bindings.TextViewBindings.setTextSizeSp(this.subtitleView, onDemandChannelEpisodeFontSize);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.captionView, showTime);
            com.renvolia.framework.mvvvm.ColorBindingAdapters.setTextColor(this.captionView, showTimeTextColor);
            app.ui.bindings.TextViewBindings.setTextSizeSp(this.captionView, showTimeFontSize);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.actionView, showName);
            com.renvolia.framework.mvvvm.ColorBindingAdapters.setTextColor(this.actionView, showNameTextColor);
            app.ui.bindings.TextViewBindings.setTextSizeSp(this.actionView, showNameFontSize);
        }
        // The aspect ratio depends on no input, so it is applied only on a full invalidate, which
        // includes the first pass.
        if ((dirtyFlags & 0x8L) != 0) {
            this.aspectRatioLayout.setAspectRatio(1.6f);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            // The recycler gets the placeholder and the lifecycle owner alongside the feed data,
            // so it rebinds when either the owner or the view model changes.
            app.home.sections.OnDemandRecyclerBinding.bindItems(this.recyclerView, feature, viewModelFeed, viewModelFeedItems, placeholderImage, lifecycleOwner, itemListener);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            // The refresh indicator follows the loading value; a null value is passed through as
            // is.
            app.ui.bindings.SwipeRefreshBindingsKt.bindRefreshing(this.swipeRefreshLayout, loading);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only viewModel is a settable variable here. Any other id, including the lifecycle owner,
        // returns false to report that the variable was not applied.
        if (app.ids.BR.viewModel == variableId) {
            setViewModel((OnDemandFragmentVM) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
