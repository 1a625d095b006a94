/*
 * Binds a tabbed feed layout to a YouTubeFragmentVM and a host Fragment. The view model's style
 * colors the app bar and root, and its primary color tints the tab indicator. Its feature and
 * listener fill the ViewPager2 together with the fragment, and the tab row is shown only when the
 * feature has at least two feeds. setFragment and setViewModel record bits in mDirtyFlags and
 * request a rebind; executeBindings takes and clears them and updates only the views those bits
 * cover. No field is observed, so view model changes appear only after a setter is called again.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.renvolia.framework.mvvvm.ColorBindingAdapters;
import com.renvolia.framework.mvvvm.view.AIMTabLayout;
import com.renvolia.templateapp.core.startup.Startup;
import com.renvolia.templateapp.core.styles.Styles;
import com.renvolia.templateapp.viewmodel.fragment.youtube.YouTubeFragmentVM;
import app.settings.model.ColorCode;
import app.ids.BR;
import app.home.sections.FeedPagerBindingsKt;
import app.home.sections.FeedPagerCallback;
import app.ui.bindings.TabLayoutBindingsKt;

import java.util.ArrayList;

public class YouTubeFragmentBinding2 extends YouTubeFragmentBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    private final LinearLayout mboundView0;
    /**
     * Bits: 1 fragment, 2 view model, 4 full invalidate. Bits 8 and 16 are set only on the local
     * copy for the tab visibility branch.
     */
    private long mDirtyFlags;

    public YouTubeFragmentBinding2(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: 0 root LinearLayout, 1 app bar, 2 tab layout, 3 view pager.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private YouTubeFragmentBinding2(@NonNull DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
        // Zero observable fields, so onFieldChange always returns false.
        super(bindingComponent, root, 0, (AppBarLayout) bindings[1], (ViewPager2) bindings[3], (AIMTabLayout) bindings[2]);
        this.mDirtyFlags = -1;
        this.appBar.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.viewPager.setTag(null);
        this.tabLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Bit 4 is in both masks, so it refreshes every view.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        return false;
    }

    /**
     * Bit 1 is only in mask 7, so a new fragment rebinds the pager but leaves colors and tabs
     * unchanged.
     */
    @Override
    public void setFragment(@Nullable Fragment Fragment) {
        this.fragment = Fragment;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(BR.fragment);
        super.requestRebind();
    }

    /**
     * Bit 2 is in both masks and refreshes colors, tab visibility and the pager.
     */
    @Override
    public void setViewModel(@Nullable YouTubeFragmentVM viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    // Reads the view model for every dirty flag bit and pushes the values into the views.
    @Override
    protected void executeBindings() {
        int tabLayoutVISIBLEGONE = 0;
        long dirtyFlags = 0;

        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        Fragment Fragment = this.fragment;
        YouTubeFragmentVM viewModel = this.viewModel;
        String indicatorColor = null;
        Startup.Station.Feature feature = null;
        boolean booleanTabLayoutGetTagsize1 = false;
        FeedPagerCallback ListenerImpl = null;
        String backgroundColor = null;
        // Mask 7 is any input bit; mask 6 excludes the fragment bit.
        if ((dirtyFlags & 7) != 0) {
            if ((dirtyFlags & 6) != 0) {
                Styles.Style styleViewModelGetStyle = null;
                ColorCode primaryColor = null;
                if (viewModel != null) {
                    styleViewModelGetStyle = viewModel.getStyle();
                    primaryColor = viewModel.getPrimaryColor();
                }
                if (styleViewModelGetStyle != null) {
                    backgroundColor = styleViewModelGetStyle.getPrimaryBackgroundColor();
                }
                if (primaryColor != null) {
                    indicatorColor = primaryColor.getColor();
                }
            }
            // Feature and listener are read for any bit, because the pager needs them even when
            // only the fragment changed.
            if (viewModel != null) {
                feature = viewModel.getFeature();
                ListenerImpl = viewModel.getListener();
            }
            if ((dirtyFlags & 6) != 0) {
                ArrayList<Startup.Station.Feed> arrayListFeatureGetFeeds = null;
                if (feature != null) {
                    arrayListFeatureGetFeeds = feature.getFeeds();
                }
                // The size starts at 0, so a null view model, feature or feed list counts as no
                // feeds and hides the tabs. For example, 1 feed gives true and GONE, while 3 feeds
                // give false and VISIBLE.
                int sizeFeature1 = 0;
                if (arrayListFeatureGetFeeds != null) {
                    sizeFeature1 = arrayListFeatureGetFeeds.size();
                }
                // Tabs are hidden when there are fewer than two feeds.
                booleanTabLayoutGetTagsize1 = sizeFeature1 < 2;
                if ((dirtyFlags & 6) != 0) {
                    if (booleanTabLayoutGetTagsize1) {
                        dirtyFlags |= 16;
                    } else {
                        dirtyFlags |= 8;
                    }
                }
                if (booleanTabLayoutGetTagsize1) {
                    // 8 is View.GONE; otherwise tabLayoutVISIBLEGONE stays 0, View.VISIBLE.
                    tabLayoutVISIBLEGONE = 8;
                }
            }
        }
        // Colors, indicator and tab visibility depend only on the view model, so a fragment-only
        // change (dirty 1) skips this block.
        if ((dirtyFlags & 6) != 0) {
            ColorBindingAdapters.setBackgroundColor(this.appBar, backgroundColor);
            ColorBindingAdapters.setBackgroundColor(this.mboundView0, backgroundColor);
            TabLayoutBindingsKt.bindIndicatorColor(this.tabLayout, indicatorColor);
            this.tabLayout.setVisibility(tabLayoutVISIBLEGONE);
        }
        if ((dirtyFlags & 7) != 0) {
            // The pager is rebound with the current feature, fragment and listener, any of which
            // may be null.
            FeedPagerBindingsKt.setFeeds(this.viewPager, feature, Fragment, ListenerImpl);
        }
    }

    /**
     * Accepts both BR.fragment and BR.viewModel; other ids return false.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (app.ids.BR.fragment == variableId) {
            setFragment((Fragment) variable);
        } else if (app.ids.BR.viewModel == variableId) {
            setViewModel((YouTubeFragmentVM) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
