/*
 * Binds one on-demand channel list item to its view model, using the view model's nested
 * ODChannelItemViewVM. The constructor maps seven views out of the inflated layout, gives five of
 * them to the superclass, installs a click listener and marks everything dirty. Setting the view
 * model or a change in the locked LiveData sets bits in dirtyFlags and requests a rebind.
 * executeBindings then takes and clears those bits and updates only the groups of views they call
 * for. A click on the item frame goes through IndexedClickListener to onItemClick, which calls
 * openChannel on the current view model.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.renvolia.framework.mvvvm.view.AIMImageView;
import com.renvolia.framework.mvvvm.view.AimTextView;
import com.renvolia.templateapp.core.styles.Styles;
import com.renvolia.templateapp.viewmodel.adapter.home.veltario.items.od.channel.VeltaRioODChannelItemViewVM;
import com.renvolia.templateapp.viewmodel.adapter.od.odchannelitem.ODChannelItemViewVM;
import app.callback.IndexedClickListener;
import app.settings.model.ColorCode;

public class VeltaRioOdChannelItemBinding extends VeltaRioODChannelItemBinding implements app.callback.IndexedClickListener.ClickListener {

    /**
     * With no included layouts, mapBindings only fills the array from this layout's own views.
     */
    @Nullable
    private static final IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray viewsWithIds;

    static {
        // The content layout is found by its id and stored in slot 6 of the bindings array.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(app.ids.ViewIds.contentLayout, 6);
    }

    @NonNull
    private final FrameLayout rootFrame;
    @NonNull
    private final FrameLayout itemFrame;
    @Nullable
    private final View.OnClickListener onClickListener;
    /**
     * Starts at -1, so every bit is set until the constructor's invalidateAll replaces it with
     * 0x4. Bit 0x1 means the locked LiveData changed, 0x2 means a new view model was set and 0x4
     * means a full rebind.
     */
    private long dirtyFlags = -1;


    public VeltaRioOdChannelItemBinding(@NonNull DataBindingComponent bindingComponent,
                                           @NonNull View root) {
        // The count 7 sizes the bindings array, whose slots 0 to 6 are then cast in the private
        // constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, includedLayouts, viewsWithIds));
    }

    private VeltaRioOdChannelItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observable fields, which matches the single LiveData registered
        // at local id 0 in executeBindings.
        super(bindingComponent, root, 1
                , (ImageView) bindings[2]
                , (AIMImageView) bindings[5]
                , (RelativeLayout) bindings[6]
                , (AimTextView) bindings[4]
                , (AimTextView) bindings[3]
        );
        this.imageView.setTag(null);
        this.logoImage.setTag(null);
        this.rootFrame = (FrameLayout) bindings[0];
        this.rootFrame.setTag(null);
        this.itemFrame = (FrameLayout) bindings[1];
        this.itemFrame.setTag(null);
        this.subtitleView.setTag(null);
        this.titleView.setTag(null);
        setRootTag(root);
        // Id 1 is the sourceId passed back to onItemClick. The listener is created before
        // invalidateAll, so the first bind can attach it.
        this.onClickListener = new IndexedClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // The lock is needed because setVm and LiveData callbacks write dirtyFlags while
        // executeBindings reads and clears it.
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
            // Plain assignment is enough because 0x4 passes the 0x7, 0x6 and 0x4 masks in
            // executeBindings, so every group runs.
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the locked LiveData, is observed. Any other id reports no change.
        switch (localFieldId) {
            case 0:
                return onChangeVisibleData((androidx.lifecycle.MutableLiveData<Boolean>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeVisibleData(androidx.lifecycle.MutableLiveData<Boolean> VisibleData, int fieldId) {
        // Only a whole-value change marks the binding dirty. Other field ids return false, so no
        // rebind is requested.
        if (fieldId == app.ids.BR._all) {
            synchronized (this) {
                // Set alone, 0x1 skips the 0x6 group (0x1 & 0x6 = 0), so texts and images stay as
                // they are and only the logo visibility is refreshed.
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setVm(@Nullable VeltaRioODChannelItemViewVM Vm) {
        // The field is stored first so that the rebind requested below reads the new view model.
        this.vm = Vm;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(app.ids.BR.vm);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and zeroing the flags under the lock means a change that arrives during this pass
        // sets fresh bits and schedules another pass.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.Boolean visibleDataBoolean1 = false;
        java.lang.Float trackTitleFontSize = null;
        java.lang.String vmStyleTrackArtistTextColorInverse = null;
        java.lang.Float vmStyleTrackTitleFontSize = null;
        Styles.Style vmStyle = null;
        java.lang.String vmTitle = null;
        int vmLockedViewVisibility = 0;
        int vmTitleViewVisibility = 0;
        java.lang.Integer vmProgress = null;
        java.lang.Boolean vmLockedBoolean2 = false;
        VeltaRioODChannelItemViewVM vm = this.vm;
        java.lang.String vmThumbnailImageUrl = null;
        ODChannelItemViewVM vmOdChannelItemViewVM = null;
        java.lang.String vmPrimaryColorColor = null;
        boolean vmHasEpisodes = false;
        java.lang.String vmEpisodesText = null;
        java.lang.String vmStyleTrackTitleTextColorInverse = null;

        // The 0x7 mask covers all three causes of a rebind.
        if ((dirtyFlags & 0x7L) != 0) {


            // A null view model leaves every value at its default, so the views get cleared or
            // hidden rather than failing.
            if (vm != null) {
                // read vm.odChannelItemViewVM
                vmOdChannelItemViewVM = vm.getOdChannelItemViewVM();
            }


            // Only a new view model or a full invalidate re-reads the text, style and image
            // values.
            if ((dirtyFlags & 0x6L) != 0) {
                ColorCode vmOdChannelItemViewVMPrimaryColor = null;

                if (vmOdChannelItemViewVM != null) {
                    // read vm.odChannelItemViewVM.progress
                    vmProgress = vmOdChannelItemViewVM.getProgress();
                    // read vm.odChannelItemViewVM.primaryColor
                    vmOdChannelItemViewVMPrimaryColor = vmOdChannelItemViewVM.getPrimaryColor();
                    // read vm.odChannelItemViewVM.style
                    vmStyle = vmOdChannelItemViewVM.getStyle();
                    // read vm.odChannelItemViewVM.title
                    vmTitle = vmOdChannelItemViewVM.getTitle();
                    // read vm.odChannelItemViewVM.thumbnailImageUrl
                    vmThumbnailImageUrl = vmOdChannelItemViewVM.getThumbnailImageUrl();
                    // read vm.odChannelItemViewVM.hasEpisodes
                    vmHasEpisodes = vmOdChannelItemViewVM.getHasEpisodes();
                    // read vm.odChannelItemViewVM.episodesText
                    vmEpisodesText = vmOdChannelItemViewVM.getEpisodesText();
                }


                if ((dirtyFlags & 0x6L) != 0) {
                    if (vmHasEpisodes) {
                        // Bits 0x10 and 0x8 record which hasEpisodes branch was taken. Nothing
                        // later in this method tests them.
                        dirtyFlags |= 0x10L;
                    } else {
                        dirtyFlags |= 0x8L;
                    }
                }

                if (vmOdChannelItemViewVMPrimaryColor != null) {
                    // read vm.odChannelItemViewVM.primaryColor.color
                    vmPrimaryColorColor = vmOdChannelItemViewVMPrimaryColor.getColor();
                }
                if (vmStyle != null) {
                    // read vm.odChannelItemViewVM.style.listDescriptionFontSize
                    trackTitleFontSize = vmStyle.getListDescriptionFontSize();
                    // read vm.odChannelItemViewVM.style.listTitleFontSize
                    vmStyleTrackTitleFontSize = vmStyle.getListTitleFontSize();
                    // read vm.odChannelItemViewVM.style.trackTitleTextColorInverse
                    vmStyleTrackTitleTextColorInverse = vmStyle.getTrackTitleTextColorInverse();
                    // read vm.odChannelItemViewVM.style.trackArtistTextColorInverse
                    vmStyleTrackArtistTextColorInverse = vmStyle.getTrackArtistTextColorInverse();
                }

                // read vm.odChannelItemViewVM.hasEpisodes ? View.VISIBLE : View.GONE
                vmTitleViewVisibility = ((vmHasEpisodes) ? (View.VISIBLE) : (View.GONE));
            }
            // read vm.odChannelItemViewVM.lockedLiveData


            {
                LiveData<Boolean> odChannelItemViewVMLockedLiveData = null;
                if (vmOdChannelItemViewVM != null) {
                    odChannelItemViewVMLockedLiveData = vmOdChannelItemViewVM.getLockedLiveData();
                }
                // Registration is redone on every pass through this group, which moves the
                // observer to the new LiveData when the nested view model changes. Passing null
                // removes the observer.
                updateLiveDataRegistration(0, odChannelItemViewVMLockedLiveData);



                if (odChannelItemViewVMLockedLiveData != null) {
                    // read vm.odChannelItemViewVM.lockedLiveData.value
                    vmLockedBoolean2 = odChannelItemViewVMLockedLiveData.getValue();
                }


                // read ViewDataBinding.safeUnbox(vm.odChannelItemViewVM.lockedLiveData.value)
                visibleDataBoolean1 = ViewDataBinding.safeUnbox(vmLockedBoolean2);
            }
            if ((dirtyFlags & 0x7L) != 0) {
                // Bits 0x40 and 0x20 record the locked branch in the same way as 0x10 and 0x8.
                if (visibleDataBoolean1) {
                    dirtyFlags |= 0x40L;
                } else {
                    dirtyFlags |= 0x20L;
                }
            }
            // read ViewDataBinding.safeUnbox(vm.odChannelItemViewVM.lockedLiveData.value) ? View.VISIBLE : View.GONE
            vmLockedViewVisibility = ((visibleDataBoolean1) ? (View.VISIBLE) : (View.GONE));
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // The progress value is passed to the loader together with the thumbnail URL.
            app.image.ImageBindingAdapter.loadImage(this.imageView, vmThumbnailImageUrl, null, vmProgress, null, null, null, null, null);
            // The tint string is null when primaryColor is missing.
            app.ui.bindings.ImageViewBindings.setImageTintFromString(this.logoImage, vmPrimaryColorColor);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleView, vmEpisodesText);
            // The subtitle takes the inverse track-title color and the list description font size.
            // The title below takes the inverse track-artist color and the list title font size.
            com.renvolia.framework.mvvvm.ColorBindingAdapters.setTextColor(this.subtitleView, vmStyleTrackTitleTextColorInverse);
            app.ui.bindings.TextViewBindings.setTextSizeSp(this.subtitleView, trackTitleFontSize);
            this.subtitleView.setVisibility(vmTitleViewVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, vmTitle);
            com.renvolia.framework.mvvvm.ColorBindingAdapters.setTextColor(this.titleView, vmStyleTrackArtistTextColorInverse);
            app.ui.bindings.TextViewBindings.setTextSizeSp(this.titleView, vmStyleTrackTitleFontSize);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // This runs for any bit in 0x7, so a LiveData-only change still reaches the logo.
            this.logoImage.setVisibility(vmLockedViewVisibility);
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // The listener never changes, so it is attached only on a full rebind (0x4).
            this.itemFrame.setOnClickListener(this.onClickListener);
        }
    }

    @Override
    public final void onItemClick(int sourceId, View __internalInstance) {
        // The view model is read at click time, so the click acts on the view model bound at that
        // moment. A null view model makes the click do nothing.
        VeltaRioODChannelItemViewVM vm2 = this.vm;

        boolean vmnull1 = (vm2) != (null);
        // vm != null
        if (vmnull1) {


            vm2.openChannel();
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only BR.vm is accepted. Any other id returns false, telling the caller that this binding
        // has no such variable.
        if (app.ids.BR.vm == variableId) {
            setVm((VeltaRioODChannelItemViewVM) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
