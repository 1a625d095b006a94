/*
 * Binds the downloads screen's root layout and list to a lifecycle owner and a view model.
 * setLifecycleOwner and setVm set bits in mDirtyFlags and request a rebind. executeBindings then
 * takes and clears the bits under the lock and reapplies only the views that depend on them. The
 * root's background colour comes from the view model's style. The list gets its feature, items
 * LiveData, a fixed empty-state drawable, the owner and the listener in one call. With no observed
 * fields, only a setter or invalidateAll starts a pass.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.home.sections.OnDemandDownloadsRecyclerContent;
import app.home.sections.OnDemandRecyclerBinding;
import app.ids.BR;
import app.ids.DrawableRes;

import com.renvolia.framework.mvvvm.ColorBindingAdapters;
import com.renvolia.templateapp.core.od.ODItem;
import com.renvolia.templateapp.core.startup.Startup;
import com.renvolia.templateapp.core.styles.Styles;
import com.renvolia.templateapp.viewmodel.fragment.ondemand.ondemanddownloads.OnDemandDownloadsFragmentVM;

import androidx.lifecycle.MutableLiveData;

import java.util.List;

public class OnDemandDownloadsFragmentBindingImpl extends OnDemandDownloadsFragmentBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    // views
    private final android.widget.LinearLayout rootLayout;
    private final com.renvolia.templateapp.view.view.EmptyStateODItemRecyclerView recyclerView;
    // dirty flags: 0x1 owner, 0x2 vm, 0x4 invalidate all
    private long mDirtyFlags = -1L;

    /**
     * Two slots are mapped, with the root layout in slot 0 and the list in slot 1.
     */
    public OnDemandDownloadsFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private OnDemandDownloadsFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
        );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.recyclerView = (com.renvolia.templateapp.view.view.EmptyStateODItemRecyclerView) bindings[1];
        this.recyclerView.setTag(null);
        setRootTag(root);
        // Queues a first full pass, so the list is bound even before any setter is called.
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
            mDirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner owner) {
        this.lifecycleOwner = owner;
        synchronized(this) {
            // The owner bit alone reaches only the list call, because the background call also
            // checks 0x6.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.owner);
        super.requestRebind();
    }

    @Override
    public void setVm(OnDemandDownloadsFragmentVM Vm) {
        this.vm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        androidx.lifecycle.LifecycleOwner lifecycleOwnerRead = this.lifecycleOwner;
        // Stays zero unless some dirty bit is set. With no bits set, the list call is skipped, so
        // the zero never reaches it.
        int mEmptyStateDrawableRead = 0;
        OnDemandDownloadsFragmentVM vmRead = this.vm;
        MutableLiveData<List<ODItem>> ItemsRead = null;
        String PrimaryBackgroundColorRead;
        OnDemandDownloadsRecyclerContent ListenerGet;
        Startup.Station.Feature FeatureRead;

        // For example, setVm after the first pass sets 0x2. Both 0x2 & 0x7 and 0x2 & 0x6 are
        // non-zero, so the colour is read again from the new model's style and the list is rebound
        // with its feature, items and listener.
        if ((dirtyFlags & 0x7L) != 0) {
            mEmptyStateDrawableRead = DrawableRes.empty_downloads;
            if ((dirtyFlags & 0x6L) != 0) {
                Styles.Style StyleGet;
                if (vmRead != null) {
                    StyleGet = vmRead.getStyle();
                } else {
                    StyleGet = null;
                }
                if (StyleGet != null) {
                    PrimaryBackgroundColorRead = StyleGet.getPrimaryBackgroundColor();
                } else {
                    PrimaryBackgroundColorRead = null;
                }
            } else {
                // An owner-only pass leaves the colour null, but it is not used then, since the
                // background call is guarded by the same 0x6 check.
                PrimaryBackgroundColorRead = null;
            }
            if (vmRead != null) {
                FeatureRead = vmRead.getFeature();
                // The items come from the LiveData inside the view model's items holder. When
                // vmRead is null, ItemsRead keeps its initial null.
                ItemsRead = vmRead.getItems().getLiveData();
                ListenerGet = vmRead.getListener();
            } else {
                FeatureRead = null;
                ListenerGet = null;
            }
        } else {
            FeatureRead = null;
            PrimaryBackgroundColorRead = null;
            ListenerGet = null;
        }
        if ((dirtyFlags & 0x6L) != 0) {
            ColorBindingAdapters.setBackgroundColor(this.rootLayout, PrimaryBackgroundColorRead);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // This layout always passes null as the third argument.
            OnDemandRecyclerBinding.bindOnDemandItems(this.recyclerView, FeatureRead, null, ItemsRead, mEmptyStateDrawableRead, lifecycleOwnerRead, ListenerGet);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Any other id returns false, so the caller learns that this layout has no such variable.
        if (app.ids.BR.owner == variableId) {
            setLifecycleOwner((androidx.lifecycle.LifecycleOwner) variable);
        } else if (app.ids.BR.vm == variableId) {
            setVm((OnDemandDownloadsFragmentVM) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
