/*
 * Binds a layout holding an app list to an OtherAppsFragmentVM. The view model's style sets the
 * root background, and its apps and listener fill the recycler view. setOwner and setViewModel
 * record bits in mDirtyFlags and request a rebind; executeBindings takes and clears the bits and
 * updates only the affected views. No field is observed, so changes inside the view model reach
 * the views only when a setter is called again.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.renvolia.framework.mvvvm.ColorBindingAdapters;
import com.renvolia.templateapp.core.startup.Startup;
import com.renvolia.templateapp.core.styles.Styles;
import com.renvolia.templateapp.view.view.OtherAppsRecyclerView;
import com.renvolia.templateapp.viewmodel.fragment.otherapps.OtherAppsFragmentVM;
import app.ids.BR;
import app.home.sections.AppsBindingAdapters;
import app.home.sections.AppsListState;

import java.util.ArrayList;

public class OtherAppsFragmentBinding2 extends OtherAppsFragmentBinding  {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    private final OtherAppsRecyclerView mboundView1;
    @NonNull
    private final LinearLayout mboundView0;
    /**
     * Bits: 1 lifecycle owner, 2 view model, 4 full invalidate; the masks 6 and 7 in
     * executeBindings combine them.
     */
    private long mDirtyFlags;

    public OtherAppsFragmentBinding2(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: 0 is the root LinearLayout and 1 the recycler view, with no includes or
        // id-only views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private OtherAppsFragmentBinding2(@NonNull DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
        // Zero observable fields, which is why onFieldChange always returns false.
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1;
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (OtherAppsRecyclerView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Bit 4 alone refreshes everything, because both masks in executeBindings contain it.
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
     * The owner only feeds setApps, so bit 1 rebinds the list and leaves the background as it is.
     */
    @Override
    public void setOwner(@Nullable LifecycleOwner Owner) {
        this.lifecycleOwner = Owner;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(BR.lifecycleOwner);
        super.requestRebind();
    }

    @Override
    public void setViewModel(@Nullable OtherAppsFragmentVM viewModel) {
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
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        LifecycleOwner lifecycleOwner = this.lifecycleOwner;
        OtherAppsFragmentVM viewModel = this.viewModel;
        String primaryBackgroundColor = null;
        Styles.Style style = null;
        AppsListState ListenerImpl = null;
        ArrayList<Startup.Station.App> appsViewModelGetApps = null;

        if ((dirtyFlags & 7) != 0) {
            // 6 is view model or full invalidate; a null view model or null style leaves
            // primaryBackgroundColor null.
            if ((dirtyFlags & 6) != 0) {
                if (viewModel != null) {
                    style = viewModel.getStyle();
                }
                if (style != null) {
                    primaryBackgroundColor = style.getPrimaryBackgroundColor();
                }
            }
            // Listener and apps are read under mask 7, so an owner-only change (dirty 1) still
            // re-reads them from the current view model and passes them along with the new owner.
            if (viewModel != null) {
                ListenerImpl = viewModel.getListener();
                appsViewModelGetApps = viewModel.getApps();
            }
        }
        // For dirty 1, the check 1 & 6 gives 0, so the background call is skipped.
        if ((dirtyFlags & 6) != 0) {
            ColorBindingAdapters.setBackgroundColor(this.mboundView0, primaryBackgroundColor);
        }
        if ((dirtyFlags & 7) != 0) {
            AppsBindingAdapters.setApps(this.mboundView1, appsViewModelGetApps, lifecycleOwner, ListenerImpl);
        }
    }

    /**
     * Only BR.viewModel is accepted; the owner must be set through setOwner directly.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (app.ids.BR.viewModel == variableId) {
            setViewModel((OtherAppsFragmentVM) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
