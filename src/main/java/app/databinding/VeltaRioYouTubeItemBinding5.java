/*
 * Binds a VeltaRioYouTubeItemVM to a video tile with a thumbnail, a tinted overlay icon and a
 * title. One LiveData, from youTubeVM.getLockState(), is observed as field 0 (bit 0x1) and drives
 * the icon's visibility. Bit 0x2 marks a new view model and 0x4 a full bind. On 0x2 or 0x4 the
 * thumbnail, tint, title text and style are re-read from the nested YouTubeItemVM. A tap on the
 * clickable container calls onItemClicked.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.ids.BR;
import app.ids.ViewIds;

public class VeltaRioYouTubeItemBinding5 extends VeltaRioYouTubeItemBinding4 implements app.callback.IndexedClickListener.ClickListener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // itemLayout has no binding tag, so mapBindings finds it by id and puts it in slot 5,
        // which the constructor passes to the superclass as a RelativeLayout.
        sViewsWithIds.put(ViewIds.itemLayout, 5);
    }
    @NonNull
    private final android.widget.FrameLayout rootLayout;
    @NonNull
    private final android.widget.FrameLayout clickableContainer;

    @NonNull
    private final android.view.View.OnClickListener mCallback6;

    /**
     * This is the single listener (id 1), so controlId is not checked; a null view model ignores
     * the tap.
     */
    @Override
    public final void onItemClick(int controlId, android.view.View view) {
        // localize variables for thread safety
        // viewModel
        com.renvolia.templateapp.viewmodel.adapter.home.veltario.items.youtube.VeltaRioYouTubeItemVM viewModel = this.mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;

        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
            viewModel.onItemClicked();
        }
    }
    /**
     * 0x1 is the lock-state LiveData, 0x2 a new view model and 0x4 a full bind. The -1 start value
     * is replaced by invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public VeltaRioYouTubeItemBinding5(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: five tagged views plus the id-mapped itemLayout.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private VeltaRioYouTubeItemBinding5(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the one observed field, the lock-state LiveData registered under id 0.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[2]
            , (com.renvolia.framework.mvvvm.view.AIMImageView) bindings[4]
            , (android.widget.RelativeLayout) bindings[5]
            , (com.renvolia.framework.mvvvm.view.AimTextView) bindings[3]
            );
        this.thumbnailImage.setTag(null);
        this.imageView.setTag(null);
        // Slot 0 is the root frame and slot 1 the frame that gets the click listener. Neither is a
        // superclass field, so both are kept here.
        this.rootLayout = (android.widget.FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.clickableContainer = (android.widget.FrameLayout) bindings[1];
        this.clickableContainer.setTag(null);
        this.titleText.setTag(null);
        setRootTag(root);
        // listeners
        mCallback6 = new app.callback.IndexedClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is in every mask below, so a full bind runs all three blocks.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Field 0 is the LiveData returned by getLockState(); no other id is registered.
        switch (localFieldId) {
            case 0 :
                return onChangeLiveBoolean((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLiveBoolean(androidx.lifecycle.MutableLiveData<java.lang.Boolean> LiveBoolean, int fieldId) {
        // Only BR._all, which LiveData changes report, sets bit 0x1 and asks for a rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable com.renvolia.templateapp.viewmodel.adapter.home.veltario.items.youtube.VeltaRioYouTubeItemVM ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x2 hits both the 0x7 and 0x6 masks, so every view is refreshed for the new view
            // model.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelYouTubeVmVisible = null;
        com.renvolia.templateapp.core.styles.Styles.Style viewModelYouTubeVMStyle = null;
        java.lang.String colorCodeItemColor = null;
        boolean getValue = false;
        com.renvolia.templateapp.core.startup.Startup.Station.Feed viewModelYouTubeVmFeed = null;
        com.renvolia.templateapp.viewmodel.adapter.youtube.YouTubeItemVM viewModelYouTubeVM = null;
        java.lang.String thumbnailImageUrl = null;
        java.lang.Float rssTitleFontSize = null;
        int viewModelYouTubeVmVisibleGetValueViewGONEViewVISIBLE = 0;
        java.lang.Boolean viewModelYouTubeVmVisibleGetValue = null;
        java.lang.String thumbnailUrl = null;
        app.youtube2.VideoItem viewModelYouTubeVmVideoItem = null;
        com.renvolia.templateapp.viewmodel.adapter.home.veltario.items.youtube.VeltaRioYouTubeItemVM viewModel = mViewModel;
        app.settings.model.ColorCode viewModelYouTubeVmColorCode = null;
        java.lang.String title = null;
        java.lang.String rssTitleTextColorInverse = null;

        // 0x7 runs on any bit. The observer is moved to the current youTubeVM's lock-state
        // LiveData, or dropped if either is null.
        if ((dirtyFlags & 0x7L) != 0) {

                if (viewModel != null) {
                    // read viewModel.youTubeVM
                    viewModelYouTubeVM = viewModel.getYouTubeVM();
                }

                if (viewModelYouTubeVM != null) {
                    // read viewModel.youTubeVM.visible
                    viewModelYouTubeVmVisible = viewModelYouTubeVM.getLockState();
                }

                updateLiveDataRegistration(0, viewModelYouTubeVmVisible);

                if (viewModelYouTubeVmVisible != null) {
                    // read viewModel.youTubeVM.visible.getValue()
                    viewModelYouTubeVmVisibleGetValue = viewModelYouTubeVmVisible.getValue();
                }

                // A null lock state unboxes to false, which hides imageView below with GONE.
                getValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelYouTubeVmVisibleGetValue);
            if((dirtyFlags & 0x7L) != 0) {
                if(getValue) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
                viewModelYouTubeVmVisibleGetValueViewGONEViewVISIBLE = ((getValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // A lock-state-only change (0x1) skips this block. viewModelYouTubeVM was set in the 0x7
        // block, which always runs when this one does, because 0x6 is inside 0x7.
        if ((dirtyFlags & 0x6L) != 0) {

                if (viewModelYouTubeVM != null) {
                    // read viewModel.youTubeVM.style
                    viewModelYouTubeVMStyle = viewModelYouTubeVM.getStyle();
                    // read viewModel.youTubeVM.videoItem
                    viewModelYouTubeVmVideoItem = viewModelYouTubeVM.getItem();
                    // read viewModel.youTubeVM.colorCode
                    viewModelYouTubeVmColorCode = viewModelYouTubeVM.getPrimaryColor();
                    // read viewModel.youTubeVM.feed
                    viewModelYouTubeVmFeed = viewModelYouTubeVM.getFeed();
                }

                if (viewModelYouTubeVMStyle != null) {
                    // read viewModel.youTubeVM.style.rssTitleFontSize
                    rssTitleFontSize = viewModelYouTubeVMStyle.getRssTitleFontSize();
                    // read viewModel.youTubeVM.style.rssTitleTextColorInverse
                    rssTitleTextColorInverse = viewModelYouTubeVMStyle.getRssTitleTextColorInverse();
                }
                // Title and thumbnail URL stay null when the video item is null.
                if (viewModelYouTubeVmVideoItem != null) {
                    // read viewModel.youTubeVM.videoItem.title
                    title = viewModelYouTubeVmVideoItem.getTitle();
                    // read viewModel.youTubeVM.videoItem.thumbnailUrl
                    thumbnailUrl = viewModelYouTubeVmVideoItem.getThumbnailUrl();
                }
                if (viewModelYouTubeVmColorCode != null) {
                    // read viewModel.youTubeVM.colorCode.color
                    colorCodeItemColor = viewModelYouTubeVmColorCode.getColor();
                }
                if (viewModelYouTubeVmFeed != null) {
                    // read viewModel.youTubeVM.feed.thumbnailImageUrl
                    thumbnailImageUrl = viewModelYouTubeVmFeed.getThumbnailImageUrl();
                }
            }
        if ((dirtyFlags & 0x7L) != 0) {

            // Uses VISIBLE when the lock state is true and GONE otherwise.
            this.imageView.setVisibility(viewModelYouTubeVmVisibleGetValueViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // The video's thumbnailUrl is passed first and the feed's thumbnailImageUrl second.
            // The remaining arguments are null.
            app.image.ImageBindingAdapter.loadImage(this.thumbnailImage, thumbnailUrl, thumbnailImageUrl, null, null, null, null, null, null);
            // The primary color string tints the overlay icon, whose visibility is set separately
            // above.
            app.ui.bindings.ImageViewBindings.setImageTintFromString(this.imageView, colorCodeItemColor);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, title);
            com.renvolia.framework.mvvvm.ColorBindingAdapters.setTextColor(this.titleText, rssTitleTextColorInverse);
            app.ui.bindings.TextViewBindings.setTextSizeSp(this.titleText, rssTitleFontSize);
        }
        // Attached only on a full bind, so it is not re-set when the view model changes.
        if ((dirtyFlags & 0x4L) != 0) {

            this.clickableContainer.setOnClickListener(mCallback6);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (app.ids.BR.viewModel == variableId) {
            setViewModel((com.renvolia.templateapp.viewmodel.adapter.home.veltario.items.youtube.VeltaRioYouTubeItemVM) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
