/*
 * Binds an advert container layout to a TrackItemVM. It takes the item's MPUAdvertVM ad request
 * and listener and hands them to AdViewBinder for the AIMAdView. Both views are found by binding
 * tag, with no id map. setViewModel or invalidateAll sets a bit and requests a rebind, and
 * executeBindings clears the bits and binds the ad view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.ids.BR;
import advert2.AdViewConfig;
import adverts.AdListener;
import adverts.AdViewBinder;

import com.renvolia.framework.adverts.view.AIMAdView;
import com.renvolia.templateapp.viewmodel.adapter.tracks.TrackItemVM;
import com.renvolia.templateapp.viewmodel.view.advert.MPUAdvertVM;

public class MpuAdvertBindingImpl extends MpuAdvertBinding
{

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Null because both views in this layout are located by binding tag, at slots 0 and 1 of the
     * mapBindings array.
     */
    @Nullable
    private static final SparseIntArray viewIdsMap = null;
    @NonNull
    private final FrameLayout container;
    @NonNull
    private final AIMAdView adView;

    public MpuAdvertBindingImpl(final DataBindingComponent bindingComponent, @NonNull final View root)
    {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, includes, viewIdsMap));
    }

    private MpuAdvertBindingImpl(final DataBindingComponent bindingComponent, final View root,
            final Object[] bindings)
    {
        super(bindingComponent, root, 0
        );
        this.container = (FrameLayout) bindings[0];
        this.container.setTag(null);
        this.adView = (AIMAdView) bindings[1];
        this.adView.setTag(null);
        setRootTag(root);
        // Sets bit 0x2 in place of the -1 initial flags, so the first pass binds the ad view even
        // before any view model is set.
        invalidateAll();
    }

    // bit 0x1: view model, 0x2: invalidate all
    private long dirtyFlags = -1L;

    @Override
    public boolean hasPendingBindings()
    {
        synchronized(this)
        {
            return dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll()
    {
        synchronized(this)
        {
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, @Nullable final Object object,
            final int fieldId)
    {
        // No observable fields are registered (local field count 0), so field changes never make
        // this binding dirty.
        return false;
    }


    @Override
    public void setViewModel(@Nullable final TrackItemVM viewModel)
    {
        this.mViewModel = viewModel;
        synchronized(this)
        {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected void executeBindings()
    {
        long dirtyFlags;
        synchronized(this)
        {
            // Snapshot and reset under the lock, so a setViewModel call during the bind sets a new
            // bit for a later pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        final TrackItemVM viewModel = this.mViewModel;
        AdViewConfig adConfig = null;
        AdListener adListener = null;

        if ((dirtyFlags & 0x3L) != 0)
        {
            MPUAdvertVM mpuAdvertVM = null;
            if (viewModel != null)
            {
                mpuAdvertVM = viewModel.getAdvertVM();
            }
            // A missing TrackItemVM or a missing advert VM leaves adConfig and adListener null.
            // They are still passed to AdViewBinder.bind below.
            if (mpuAdvertVM != null)
            {
                adConfig = mpuAdvertVM.getAdRequest();
                adListener = mpuAdvertVM.getAdListener();
            }
        }

        if ((dirtyFlags & 0x3L) != 0)
        {
            // Runs whenever the view model bit or a full invalidation is pending (mask 0x3), even
            // when both values are null.
            AdViewBinder.bind(adView, adConfig, adListener);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only BR.viewModel is handled; any other id returns false. A value that is not a
        // TrackItemVM fails the cast.
        if (app.ids.BR.viewModel == variableId) {
            setViewModel((TrackItemVM) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
