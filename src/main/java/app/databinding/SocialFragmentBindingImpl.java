/*
 * Binds a social screen's view model to a root LinearLayout, a swipe-to-refresh layout and an item
 * recycler view. Setters and the observed loading LiveData only OR bits into mDirtyFlags and
 * request a rebind. executeBindings later snapshots and clears those bits, then pushes values only
 * to the views whose inputs changed. The loading LiveData is the single observed field, held in
 * slot 0, and its changes arrive through onFieldChange. Access to mDirtyFlags is synchronized on
 * the instance so that bits added during a pass are not lost.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;

import app.ids.BR;
import app.ids.DrawableRes;
import app.ui.bindings.ActionListener;
import app.ui.bindings.SwipeRefreshBindingsKt;
import observable.ObservableData;
import app.home.sections.ChildListener;
import recycler.SocialItemsBinding;

import com.renvolia.framework.mvvvm.ColorBindingAdapters;
import com.renvolia.framework.mvvvm.view.AIMSwipeToRefreshLayout;
import com.renvolia.templateapp.core.social.SocialItem;
import com.renvolia.templateapp.core.startup.Startup;
import com.renvolia.templateapp.core.styles.Styles;
import com.renvolia.templateapp.view.view.EmptyStateSocialItemRecyclerView;
import com.renvolia.templateapp.viewmodel.fragment.social.SocialFragmentVM;

import java.util.List;

public class SocialFragmentBindingImpl extends SocialFragmentBinding  {

    /**
     * There are no included layouts and no views located by id, so every bound view is found by
     * its binding tag.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.LinearLayout layoutRoot;
    @NonNull
    private final com.renvolia.templateapp.view.view.EmptyStateSocialItemRecyclerView recyclerView;

    public SocialFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated hierarchy and fills a three-slot array: index 0 is the
        // root LinearLayout, 1 the swipe layout and 2 the recycler view, as the casts below
        // expect.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private SocialFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed field slots; slot 0 holds the loading LiveData.
        super(bindingComponent, root, 1
            , (AIMSwipeToRefreshLayout) bindings[1]
            );
        this.layoutRoot = (android.widget.LinearLayout) bindings[0];
        // Clears the binding tags the mapping used, here on the root and recycler views and,
        // below, on the swipe layout held by the parent class.
        this.layoutRoot.setTag(null);
        this.recyclerView = (com.renvolia.templateapp.view.view.EmptyStateSocialItemRecyclerView) bindings[2];
        this.recyclerView.setTag(null);
        this.swipeRefreshLayout.setTag(null);
        setRootTag(root);
        // Starts with a full pass so every view receives its first values.
        invalidateAll();
    }

    /**
     * Only a whole-object change (BR._all), which is what LiveData updates report, marks flag 0x1.
     * Any other field id is ignored and returns false, so no rebind is requested.
     */
    private boolean onChangeVmLoading(MutableLiveData<Boolean> VmLoading, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeVmLoading((MutableLiveData<Boolean>) object, fieldId);
        }
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        // Assigning rather than OR-ing is enough, because flag 0x8 alone falls inside masks 0xe,
        // 0xc and 0xd and so selects every binding block in executeBindings.
        synchronized(this) {
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public void setLifecycle(@Nullable LifecycleOwner lifecycleOwner) {
        // Passes the owner to the base class, which LiveData observation uses, and also keeps it
        // for the recycler binding. Flag 0x2 then rebinds only the recycler, since 0x2 falls only
        // inside mask 0xe.
        setLifecycleOwner(lifecycleOwner);
        this.mLifecycleOwner = lifecycleOwner;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.lifecycleOwner);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable SocialFragmentVM ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and zeroed under the lock, so any change that arrives during
            // this pass sets fresh bits and triggers another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        LifecycleOwner lifecycleOwner = this.mLifecycleOwner;
        SocialFragmentVM viewModel = mViewModel;
        // Mask 0xe covers the lifecycle owner, the view model and full invalidation, which are the
        // inputs of the recycler binding. The empty-state drawable id is passed only then and is
        // otherwise 0.
        long recyclerFlags = 0xeL & dirtyFlags;
        int socialItemsResId = recyclerFlags != 0 ? DrawableRes.icNoSocial : 0;
        Boolean loading = null;
        String primaryBackgroundColor = null;
        ChildListener itemListener;
        ObservableData<List<SocialItem>> items;
        ActionListener refreshListener;
        Startup.Station.Feature feature;

        // 0xf is every flag, so this block runs on any change; each sub-block then reads only what
        // its own mask needs.
        if ((dirtyFlags & 0xfL) != 0) {
            // The style colour and the refresh listener depend only on the view model or a full
            // pass (mask 0xc).
            if ((dirtyFlags & 0xcL) != 0) {
                Styles.Style style;
                if (viewModel != null) {
                    style = viewModel.getStyle();
                    refreshListener = viewModel.getLoadMoreListener();
                } else {
                    style = null;
                    refreshListener = null;
                }
                primaryBackgroundColor = style != null ? style.getPrimaryBackgroundColor() : null;
            } else {
                primaryBackgroundColor = null;
                refreshListener = null;
            }
            // Example: after only setLifecycle, dirtyFlags is 0x2, so this block reads the
            // feature, listener and items while the style values above are set to null.
            if (recyclerFlags != 0 && viewModel != null) {
                feature = viewModel.getFeature();
                itemListener = viewModel.getSocialListener();
                items = viewModel.getSocialItems();
            } else {
                feature = null;
                itemListener = null;
                items = null;
            }
            // Mask 0xd means the loading LiveData changed, the view model changed or a full pass
            // is running. Re-registering slot 0 moves the observer to the current view model's
            // LiveData, and a null argument drops the old observer.
            if ((dirtyFlags & 0xdL) != 0) {
                LiveData loadingData;
                if (viewModel != null) {
                    loadingData = viewModel.getLoading();
                } else {
                    loadingData = null;
                }
                updateLiveDataRegistration(0, loadingData);
                if (loadingData != null) {
                    // A LiveData without a value yields null, which is passed on unchanged to
                    // bindRefreshing.
                    loading = (Boolean) loadingData.getValue();
                }
            }
        } else {
            refreshListener = null;
            feature = null;
            loading = null;
            itemListener = null;
            items = null;
        }

        // Each write below is guarded by the same mask used to compute its values, so views whose
        // inputs did not change are left untouched. For example, a change of flag 0x1 alone
        // reaches only bindRefreshing.
        if ((dirtyFlags & 0xcL) != 0) {
            ColorBindingAdapters.setBackgroundColor(this.layoutRoot, primaryBackgroundColor);
            SwipeRefreshBindingsKt.bindSwipeToRefreshListener(this.swipeRefreshLayout, refreshListener);
        }
        if (recyclerFlags != 0) {
            SocialItemsBinding.bind(this.recyclerView, feature, items, socialItemsResId, lifecycleOwner, itemListener);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            SwipeRefreshBindingsKt.bindRefreshing(this.swipeRefreshLayout, loading);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel loading
        flag 1 (0x2L): lifecycleOwner
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): invalidate all
    flag mapping end*/

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only the viewModel variable is accepted here; any other id, including the lifecycle
        // owner, returns false.
        boolean variableSet = true;
        if (app.ids.BR.viewModel == variableId) {
            setViewModel((SocialFragmentVM) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
