/*
 * Binds a search bar inside a frame layout to the SearchViewModel held by ViewModelBinding. No
 * LiveData is observed, so the only trigger is invalidateAll, which sets bit 2; the constructor
 * calls it, and so does setViewModel. executeBindings then reads the results, the search-active
 * flag and the query from the view model and hands them to the bar.
 */
package app.tv.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.permission.DownloadRationale;
import app.playback.SearchViewModel;
import com.renvolia.framework.tv.view.view.AIMTVSearchBar;
import lifecycle.LifecycleHost;
import tvui.SearchBarKt;

public class SearchBarBinding extends ViewModelBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private final FrameLayout mboundView0;
    /**
     * Bit 2, set by invalidateAll, is the only bit this class sets, and executeBindings tests mask
     * 3.
     */
    private long mDirtyFlags;
    private final AIMTVSearchBar mboundView1;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public SearchBarBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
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
            this.mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no observed fields, since the base is constructed with 0 bindings, so nothing
        // marks this binding dirty through this path.
        return false;
    }

    @Override // androidx.databinding.ViewDataBinding
    protected void executeBindings() {
        long flag;
        synchronized (this) {
            flag = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        boolean isSearchActive = false;
        SearchViewModel viewModel = this.viewModel;
        LifecycleHost query = null;
        DownloadRationale results;
        // With a null view model, results and query stay null and isSearchActive stays false. The
        // block below still runs, so the keyboard is hidden and applySearch receives the nulls
        // along with the null view model.
        if ((flag & 3) != 0 && viewModel != null) {
            results = viewModel.getResults();
            isSearchActive = viewModel.isSearchActive();
            query = viewModel.getQuery();
        } else {
            results = null;
        }
        if ((flag & 3) != 0) {
            this.mboundView1.setKeyboardVisible(isSearchActive);
            SearchBarKt.applySearch(this.mboundView1, query, results, viewModel);
        }
    }

    private SearchBarBinding(DataBindingComponent bindingComponent, View root_, Object[] bindings) {
        super(bindingComponent, root_, 0);
        // Every bit is set until invalidateAll replaces them with bit 2 and requests the first
        // bind.
        this.mDirtyFlags = -1L;
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (AIMTVSearchBar) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root_);
        invalidateAll();
    }
}
