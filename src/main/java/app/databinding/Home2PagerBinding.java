/*
 * Binds a pager screen: a ViewPager2 is filled from the view model's feature list, and a tab
 * layout's visibility and indicator color follow that list and the primary color. setFragment and
 * setViewModel each raise a bit in a dirty mask under the lock and request a rebind; invalidateAll
 * sets the full bit. executeBindings takes and clears the mask. It rebuilds the pager when any bit
 * is set, and refreshes the tabs only for a new view model or a full bind. No observable fields
 * are tracked.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import app.listener.DisposableListener;
import app.home.sections.HomePagerBindings;
import app.ids.BR;
import app.settings.model.ColorCode;
import app.ui.bindings.TabLayoutBindingsKt;
import com.renvolia.framework.mvvvm.view.AIMTabLayout;
import com.renvolia.templateapp.core.startup.Startup;
import com.renvolia.templateapp.core.styles.Styles;
import com.renvolia.templateapp.viewmodel.fragment.home2pager.Home2PagerFragmentVM;

import java.util.List;

public class Home2PagerBinding extends Home2PagerFragmentBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * Bit 1 means the fragment was set, 2 the view model was set and 4 a full invalidation. The
     * private constructor starts the mask at -1, and invalidateAll then narrows it to 4.
     */
    private long mDirtyFlags;
    private final LinearLayout mboundView0;

    public Home2PagerBinding(DataBindingComponent bindingComponent, View root) {
        // Maps three views: index 0 is the root LinearLayout, 1 the tab layout and 2 the pager.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            // 4 passes both masks used in executeBindings (7 and 6), so everything is rebound.
            this.mDirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No local fields are registered in the constructor, so no field change can require a
        // rebind.
        return false;
    }

    @Override // app.databinding.Home2PagerFragmentBinding
    public void setFragment(Fragment Fragment) {
        this.mFragment = Fragment;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(BR.fragment);
        super.requestRebind();
    }

    @Override // app.databinding.Home2PagerFragmentBinding
    public void setViewModel(Home2PagerFragmentVM ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    protected void executeBindings() {
        long dirtyFlags;
        Styles.Style style;
        List<Startup.Station.Feature> features;
        DisposableListener disposerListener;
        int v0;
        String color;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        Fragment localfragment = this.mFragment;
        Home2PagerFragmentVM vm = this.mViewModel;
        // Style, listener and features are read whenever any bit is set, because bindPager needs
        // them even when only the fragment changed.
        if ((dirtyFlags & 7) != 0) {
            if (vm != null) {
                style = vm.getStyle();
                disposerListener = vm.getDisposerListener();
                features = vm.getFeatures();
            } else {
                style = null;
                disposerListener = null;
                features = null;
            }
            if ((dirtyFlags & 6) != 0) {
                int count = 0;
                if (features != null) {
                    count = features.size();
                }
                // Fewer than two features means one tab or none. Example: a null list gives count
                // 0, so v0 is 8 (View.GONE) and the tabs are hidden; three features give 0
                // (View.VISIBLE).
                boolean singleTab = count < 2;
                if ((dirtyFlags & 6) != 0) {
                    dirtyFlags = singleTab ? dirtyFlags | 16 : dirtyFlags | 8;
                }
                v0 = singleTab ? 8 : 0;
            } else {
                // When only the fragment bit is set, v0 and color keep their defaults and are
                // never applied, because the 6 mask fails below.
                v0 = 0;
            }
            if ((dirtyFlags & 6) != 0) {
                ColorCode primaryColor = vm != null ? vm.getPrimaryColor() : null;
                if (primaryColor != null) {
                    color = primaryColor.getColor();
                } else {
                    color = null;
                }
            } else {
                color = null;
            }
        } else {
            style = null;
            disposerListener = null;
            features = null;
            v0 = 0;
            color = null;
        }
        if ((dirtyFlags & 7) != 0) {
            // Passes pager, features, fragment, style, tabs and disposer listener together; nulls
            // from a missing view model go through as they are.
            HomePagerBindings.bindPager(this.pager, features, localfragment, style, this.tabLayout, disposerListener);
        }
        if ((6 & dirtyFlags) != 0) {
            this.tabLayout.setVisibility(v0);
            TabLayoutBindingsKt.bindIndicatorColor(this.tabLayout, color);
        }
    }

    private Home2PagerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts must follow the indices mapBindings produced; zero observable local fields are
        // declared.
        super(bindingComponent, root, 0, (ViewPager2) bindings[2], (AIMTabLayout) bindings[1]);
        this.mDirtyFlags = -1L;
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.pager.setTag(null);
        this.tabLayout.setTag(null);
        setRootTag(root);
        // Queues the first full bind so the pager is filled without waiting for a setter.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (app.ids.BR.fragment == variableId) {
            setFragment((Fragment) variable);
        } else if (app.ids.BR.viewModel == variableId) {
            setViewModel((Home2PagerFragmentVM) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
