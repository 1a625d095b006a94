/*
 * Binds an on-demand channel list item to an ODChannelListItemViewVM, filling the logo, thumbnail,
 * title and subtitle views from the nested item view model and its style. The item's locked flag
 * is LiveData registered as local field 0, so each change arrives through onFieldChange, sets bit
 * 0x1 and triggers a rebind that updates only the thumbnail's visibility. setViewModel (bit 0x2)
 * and invalidateAll (bit 0x4) drive the wider pass in executeBindings. Clicks on the inner frame
 * go through a single IndexedClickListener to the view model's onClick.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import app.ui.bindings.ImageViewBindings;
import app.ui.bindings.TextViewBindings;
import app.callback.IndexedClickListener;
import com.renvolia.framework.mvvvm.ColorBindingAdapters;
import com.renvolia.framework.mvvvm.view.AIMAspectRatioFrameLayout;
import com.renvolia.framework.mvvvm.view.AIMImageView;
import com.renvolia.framework.mvvvm.view.AimTextView;
import com.renvolia.templateapp.core.styles.Styles;
import com.renvolia.templateapp.viewmodel.adapter.od.odchannelitem.ODChannelItemViewVM;
import com.renvolia.templateapp.viewmodel.adapter.od.odchannelitem.ODChannelListItemViewVM;
import app.ids.BR;
import app.ids.ViewIds;
import app.image.ImageBindingAdapter;
import app.settings.model.ColorCode;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class ODChannelListItemBinding extends ODChannelListItemViewBinding implements IndexedClickListener.ClickListener {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // The container has an id but no bindings of its own, so mapBindings is told to place it
        // in slot 6 of the bindings array.
        sViewsWithIds.put(ViewIds.container, 6);
    }
    private final AIMAspectRatioFrameLayout mboundView0;
    private final FrameLayout mboundView1;
    private final View.OnClickListener mCallback1;

    public ODChannelListItemBinding(DataBindingComponent bindingComponent, View root) {
        // There are seven slots: 0 is the root aspect-ratio frame, 1 the clickable inner frame, 6
        // the container, and 2 to 5 the remaining views handed to the superclass.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private ODChannelListItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 1, giving a single observable slot, which holds the locked
        // LiveData.
        super(bindingComponent, root, 1
            , (ImageView) bindings[2]
            , (AIMImageView) bindings[5]
            , (RelativeLayout) bindings[6]
            , (AimTextView) bindings[4]
            , (AimTextView) bindings[3]
            );
        this.logo.setTag(null);
        this.thumbnail.setTag(null);
        this.mboundView0 = (AIMAspectRatioFrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (FrameLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.title.setTag(null);
        this.subtitle.setTag(null);
        setRootTag(root);
        // Source id 1 is returned to onItemClick, which ignores it because only the inner frame is
        // clickable.
        mCallback1 = new IndexedClickListener(this, 1);
        invalidateAll();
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
        synchronized(this) {
                // Setting 0x4 alone still reaches every section of executeBindings, because those
                // sections test masks 0x7 or 0x6, and both include 0x4.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }
    /**
     * Any change notification from the registered LiveData arrives with fieldId BR._all and marks
     * bit 0x1. Returning true tells the base class to schedule a rebind; any other field id is
     * ignored.
     */
    private boolean onChangeVm(androidx.lifecycle.MutableLiveData<Boolean> VmItemViewModelLockedLiveData, int fieldId) {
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
        // Local field 0 is the only slot, and updateLiveDataRegistration(0, ...) in
        // executeBindings fills it. Any other id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeVm((androidx.lifecycle.MutableLiveData) object, fieldId);
        }
        return false;
    }

    @Override
    public void setViewModel(ODChannelListItemViewVM viewModel) {
        // The view model is stored before bit 0x2 is set under the lock, so the next pass sees the
        // new reference.
        this.mViewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    // dirty bits: 0x1 locked data changed, 0x2 view model set, 0x4 full rebind
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under the lock, so a lock change or a setViewModel call
        // that arrives during this pass sets new bits for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ODChannelListItemViewVM vm = mViewModel;
        int vmItemViewModelEpisodesVisibleViewGONE = 0;
        java.lang.Float vmItemViewModelStyleListDescriptionFontSize = null;
        java.lang.String vmItemViewModelPrimaryColorColor;
        int vmItemViewModelLockedViewGONE;
        java.lang.String vmItemViewModelStyleTrackArtistTextColorInverse;
        java.lang.String vmItemViewModelTitle;
        java.lang.String vmItemViewModelThumbnailImageUrl;
        java.lang.String vmItemViewModelEpisodesText;
        java.lang.Float vmItemViewModelStyleListTitleFontSize;
        java.lang.Integer vmItemViewModelProgress;
        java.lang.String vmItemViewModelStyleTrackTitleTextColorInverse;

        // Mask 0x7 means a lock change, a new view model or a full rebind all read the item view
        // model, because the LiveData registration below has to be kept current in each case.
        if ((dirtyFlags & 0x7L) != 0) {
            ODChannelItemViewVM vmItemViewModel;
            if (vm != null) {
                // read viewModel.itemViewModel
                vmItemViewModel = vm.getItemViewModel();
            } else {
                vmItemViewModel = null;
            }
            // Example: a lock-only change gives dirtyFlags 0x1, and 0x1 & 0x6 is 0, so the text,
            // style and image values are skipped and only the thumbnail visibility is recomputed.
            long vmItemViewModelFlags = dirtyFlags & 0x6L;
            if (vmItemViewModelFlags != 0) {
                ColorCode vmItemViewModelPrimaryColor;
                Styles.Style vmItemViewModelStyle;
                boolean vmItemViewModelEpisodesVisible;
                // A null item yields nulls for every value and false for episodes, so the texts
                // and image URL are cleared and the episodes line is hidden.
                if (vmItemViewModel != null) {
                    vmItemViewModelProgress = vmItemViewModel.getProgress();
                    vmItemViewModelPrimaryColor = vmItemViewModel.getPrimaryColor();
                    vmItemViewModelStyle = vmItemViewModel.getStyle();
                    vmItemViewModelTitle = vmItemViewModel.getTitle();
                    vmItemViewModelThumbnailImageUrl = vmItemViewModel.getThumbnailImageUrl();
                    vmItemViewModelEpisodesVisible = vmItemViewModel.getHasEpisodes();
                    vmItemViewModelEpisodesText = vmItemViewModel.getEpisodesText();
                } else {
                    vmItemViewModelEpisodesVisible = false;
                    vmItemViewModelProgress = null;
                    vmItemViewModelPrimaryColor = null;
                    vmItemViewModelStyle = null;
                    vmItemViewModelTitle = null;
                    vmItemViewModelThumbnailImageUrl = null;
                    vmItemViewModelEpisodesText = null;
                }
                if (vmItemViewModelFlags != 0) {
                    dirtyFlags |= vmItemViewModelEpisodesVisible ? 0x10L : 0x8L;
                }
                // read viewModel.itemViewModel.primaryColor.color
                vmItemViewModelPrimaryColorColor = vmItemViewModelPrimaryColor != null ? vmItemViewModelPrimaryColor.getColor() : null;
                if (vmItemViewModelStyle != null) {
                    vmItemViewModelStyleListDescriptionFontSize = vmItemViewModelStyle.getListDescriptionFontSize();
                    vmItemViewModelStyleListTitleFontSize = vmItemViewModelStyle.getListTitleFontSize();
                    vmItemViewModelStyleTrackTitleTextColorInverse = vmItemViewModelStyle.getTrackTitleTextColorInverse();
                    vmItemViewModelStyleTrackArtistTextColorInverse = vmItemViewModelStyle.getTrackArtistTextColorInverse();
                } else {
                    vmItemViewModelStyleListDescriptionFontSize = null;
                    vmItemViewModelStyleTrackArtistTextColorInverse = null;
                    vmItemViewModelStyleListTitleFontSize = null;
                    vmItemViewModelStyleTrackTitleTextColorInverse = null;
                }
                // read viewModel.itemViewModel.episodesVisible ? View.VISIBLE : View.GONE
                vmItemViewModelEpisodesVisibleViewGONE = ((vmItemViewModelEpisodesVisible) ? (View.VISIBLE) : (View.GONE));
            } else {
                vmItemViewModelPrimaryColorColor = null;
                vmItemViewModelProgress = null;
                vmItemViewModelStyleListDescriptionFontSize = null;
                vmItemViewModelStyleTrackArtistTextColorInverse = null;
                vmItemViewModelTitle = null;
                vmItemViewModelThumbnailImageUrl = null;
                vmItemViewModelEpisodesText = null;
                vmItemViewModelStyleListTitleFontSize = null;
                vmItemViewModelStyleTrackTitleTextColorInverse = null;
            }
            LiveData vmItemViewModelLocked;
            if (vmItemViewModel != null) {
                // read viewModel.itemViewModel.locked
                vmItemViewModelLocked = vmItemViewModel.getLockedLiveData();
            } else {
                vmItemViewModelLocked = null;
            }
            // Registering on every pass moves the observer to the current item's LiveData, or
            // drops it when the item or its LiveData is null, so lock changes from a previous item
            // stop reaching this row.
            updateLiveDataRegistration(0, vmItemViewModelLocked);
            // safeUnbox turns a null value, including a LiveData with no value yet, into false, so
            // the thumbnail stays hidden until a true value arrives.
            boolean vmItemViewModelLockedValue = ViewDataBinding.safeUnbox(vmItemViewModelLocked != null ? (Boolean) vmItemViewModelLocked.getValue() : null);
            if ((dirtyFlags & 0x7L) != 0) {
                dirtyFlags |= vmItemViewModelLockedValue ? 0x40L : 0x20L;
            }
            // read viewModel.itemViewModel.locked ? View.VISIBLE : View.GONE
            vmItemViewModelLockedViewGONE = ((vmItemViewModelLockedValue) ? (View.VISIBLE) : (View.GONE));
        } else {
            // These defaults are never applied, because every setter below checks bits that are
            // all clear on this path.
            vmItemViewModelLockedViewGONE = 0;
            vmItemViewModelTitle = null;
            vmItemViewModelStyleTrackArtistTextColorInverse = null;
            vmItemViewModelPrimaryColorColor = null;
            vmItemViewModelThumbnailImageUrl = null;
            vmItemViewModelStyleTrackTitleTextColorInverse = null;
            vmItemViewModelEpisodesText = null;
            vmItemViewModelProgress = null;
            vmItemViewModelStyleListTitleFontSize = null;
        }
        // Values tied to the view model are pushed only under 0x6. The logo receives the thumbnail
        // URL, with the progress as the fourth argument to loadImage. The thumbnail view is only
        // tinted from the primary color. The title shows the episodes text at the description font
        // size, and the subtitle shows the item title at the list-title size.
        if ((dirtyFlags & 0x6L) != 0) {
            ImageBindingAdapter.loadImage(this.logo, vmItemViewModelThumbnailImageUrl, null, vmItemViewModelProgress, null, null, null, null, null);
            ImageViewBindings.setImageTintFromString(this.thumbnail, vmItemViewModelPrimaryColorColor);
            TextViewBindingAdapter.setText(this.title, vmItemViewModelEpisodesText);
            ColorBindingAdapters.setTextColor(this.title, vmItemViewModelStyleTrackTitleTextColorInverse);
            TextViewBindings.setTextSizeSp(this.title, vmItemViewModelStyleListDescriptionFontSize);
            this.title.setVisibility(vmItemViewModelEpisodesVisibleViewGONE);
            TextViewBindingAdapter.setText(this.subtitle, vmItemViewModelTitle);
            ColorBindingAdapters.setTextColor(this.subtitle, vmItemViewModelStyleTrackArtistTextColorInverse);
            TextViewBindings.setTextSizeSp(this.subtitle, vmItemViewModelStyleListTitleFontSize);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // Thumbnail visibility follows the locked value: true shows it, while false or null
            // hides it. It is applied on every pass that reads the LiveData.
            this.thumbnail.setVisibility(vmItemViewModelLockedViewGONE);
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // Settings that never change are applied only on a full rebind: a square 1.0 aspect
            // ratio on the root frame, and the click listener on the inner frame.
            this.mboundView0.setAspectRatio(1.0f);
            this.mboundView1.setOnClickListener(mCallback1);
        }
    }
    @Override
    public final void onItemClick(int sourceId , View callbackArg_0) {
        boolean vmJavaLangObjectNull = false;
        ODChannelListItemViewVM vm = mViewModel;

        // A click that arrives with no view model set does nothing.
        vmJavaLangObjectNull = (vm) != (null);
        if (vmJavaLangObjectNull) {
            vm.onClick();
        }
    }
    /**
     * This initializer runs before the constructor body, where invalidateAll replaces -1 with 0x4.
     */
    private long mDirtyFlags = -1L;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only BR.viewModel is accepted; any other id returns false, and a value of the wrong type
        // makes the cast throw.
        if (app.ids.BR.viewModel == variableId) {
            setViewModel((ODChannelListItemViewVM) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
