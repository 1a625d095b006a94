/*
 * Binds a detail pager. When the fragment, the view model or everything is marked dirty,
 * executeBindings reads the feature, feed, item list, start index and disposable callback from the
 * view model and hands them, with the fragment, to YouTubeDetailPagerBinder. setFragment marks
 * 0x1, setVm 0x2, and invalidateAll resets the flags to 0x4. All three fall inside the single 0x7
 * mask, so every change repeats the same full call.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.renvolia.templateapp.core.startup.Startup;
import com.renvolia.templateapp.core.youtube.YouTubeItem;
import com.renvolia.templateapp.viewmodel.fragment.youtube.youtubedetailpager.YouTubeDetailPagerFragmentVM;
import app.ids.BR;
import app.home.sections.DisposableCallback;
import app.home.sections.YouTubeDetailPagerBinder;

import java.util.List;

public class YouTubeDetailPagerBinding extends YouTubePagerBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    private long mDirtyFlags = -1L;

    private final LinearLayout container;

    public YouTubeDetailPagerBinding(DataBindingComponent bindingComponent, View root) {
        // Two views: the container root at index 0 and the pager at index 1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigned rather than OR-ed; dropping earlier bits loses nothing, since 0x4 alone
            // triggers the full call.
            mDirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public void setFragment(Fragment fragment) {
        // The field is written outside the lock; only the flag update is synchronized.
        this.fragment = fragment;
        synchronized(this) {
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(BR.fragment);
        super.requestRebind();
    }

    @Override
    public void setVm(YouTubeDetailPagerFragmentVM vm) {
        this.vm = vm;
        synchronized(this) {
            mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Fragment fragment = this.fragment;
        YouTubeDetailPagerFragmentVM vm = this.vm;
        DisposableCallback vmDisposableCallback = null;
        List<YouTubeItem> vmYouTubeItems = null;
        Startup.Station.Feature vmFeature = null;
        Integer vmInitialPosition = null;
        Startup.Station.Feed vmFeed = null;

        // With no view model, every argument except the fragment stays null, including the boxed
        // start index.
        if ((dirtyFlags & 0x7L) != 0) {
            if (vm != null) {
                vmDisposableCallback = vm.getDisposableCallback();
                vmYouTubeItems = vm.getItems();
                vmFeature = vm.getFeature();
                vmInitialPosition = vm.getStartIdx();
                vmFeed = vm.getFeed();
            }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // Called again on every change, even a fragment-only one, so the binder receives the
            // same list and start index each time.
            YouTubeDetailPagerBinder.setYouTubeItems(this.pager, vmFeature, vmFeed, vmYouTubeItems, vmInitialPosition, fragment, vmDisposableCallback);
        }
    }

    private YouTubeDetailPagerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ViewPager2) bindings[1]
            );
        this.container = (LinearLayout) bindings[0];
        this.container.setTag(null);
        this.pager.setTag(null);
        setRootTag(root);
        // Runs last, so both view fields are assigned before the first pass is scheduled.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Accepts only the fragment and vm ids; any other id returns false and changes nothing.
        if (app.ids.BR.fragment == variableId) {
            setFragment((Fragment) variable);
        } else if (app.ids.BR.vm == variableId) {
            setVm((YouTubeDetailPagerFragmentVM) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
