/*
 * Binds one video list item's view model to its views and forwards taps on a click container to
 * the view model. The views are a logo image loaded from the video or feed thumbnail, a tinted
 * thumbnailImage shown only while the item's lock state is true, a styled title and an info
 * background. Setters and the lock-state LiveData set bits in mDirtyFlags and request a rebind.
 * executeBindings snapshots and clears those bits, derives extra bits for dark style and lock
 * state, and updates only the views whose inputs are marked. Two views are found by view id rather
 * than by binding tag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.ids.BR;
import app.ids.ViewIds;
import app.ui.bindings.ImageViewBindings;
import app.ui.bindings.TextViewBindings;
import app.callback.IndexedClickListener;
import app.settings.model.ColorCode;
import app.image.ImageBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import app.youtube2.VideoItem;

import com.renvolia.framework.mvvvm.ColorBindingAdapters;
import com.renvolia.framework.mvvvm.view.AIMImageView;
import com.renvolia.framework.mvvvm.view.AimTextView;
import com.renvolia.templateapp.core.startup.Startup;
import com.renvolia.templateapp.core.styles.Styles;
import com.renvolia.templateapp.viewmodel.adapter.home.veltario.items.youtube.VeltaRioYouTubeItemVM;
import com.renvolia.templateapp.viewmodel.adapter.youtube.YouTubeItemVM;

public class VeltaRioYouTubeItemBindingImpl extends VeltaRioYouTubeItemBinding3 implements IndexedClickListener.ClickListener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Views in this table are located by their view id and stored at the given index:
        // contentLayout at 6 and imageFrame at 7, giving eight slots in total.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.contentLayout, 6);
        sViewsWithIds.put(ViewIds.imageFrame, 7);
    }
    // views
    @NonNull
    private final FrameLayout thumbnailContainer;
    @NonNull
    private final android.widget.FrameLayout clickContainer;
    // listeners
    @NonNull
    private final android.view.View.OnClickListener callback;

    public VeltaRioYouTubeItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Indexes 0 to 5 come from the views' binding tags, and 6 and 7 come from the id table
        // above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private VeltaRioYouTubeItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed field slot, used for the lock-state LiveData at index 0.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[2]
            , (AIMImageView) bindings[3]
            , (android.widget.FrameLayout) bindings[7]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[4]
            , (AimTextView) bindings[5]
            );
        this.logoImage.setTag(null);
        this.thumbnailImage.setTag(null);
        // Only tagged views have their tags cleared; the two views found by id, at indexes 6 and
        // 7, are left as they are.
        this.infoLayout.setTag(null);
        this.thumbnailContainer = (android.widget.FrameLayout) bindings[0];
        this.thumbnailContainer.setTag(null);
        this.clickContainer = (android.widget.FrameLayout) bindings[1];
        this.clickContainer.setTag(null);
        this.titleText.setTag(null);
        setRootTag(root);
        // Created once with this binding as its ClickListener and source id 1; onItemClick ignores
        // the id.
        callback = new IndexedClickListener(this, 1);
        invalidateAll();
    }

    private boolean onChangeVmLoading(MutableLiveData<Boolean> VmLoading, int fieldId) {
        // LiveData updates report BR._all, which sets flag 0x1; any other field id is ignored and
        // returns false.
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
        synchronized(this) {
            // Flag 0x4 alone falls in masks 0x7, 0x6 and 0x4, so it triggers every update below.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public void setViewModel(@Nullable VeltaRioYouTubeItemVM ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Flag 0x2 refreshes the item fields and the lock state; the click listener stays as
            // attached.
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
        VeltaRioYouTubeItemVM viewModel = mViewModel;
        // Starts as 0, which is View.VISIBLE, and becomes GONE below when the item is not locked.
        int statusIconVisibility = 0;
        Styles.Style style;
        String colorCode;
        String videoThumbnailUrl;
        String feedThumbnailUrl;
        Float rssTitleFontSize;
        String rssTitleTextColor;
        String videoTitle;

        if ((dirtyFlags & 0x7L) != 0) {
            YouTubeItemVM youTubeItem;
            if (viewModel != null) {
                youTubeItem = viewModel.getYouTubeVM();
            } else {
                youTubeItem = null;
            }
            // Mask 0x6 limits item-field reads to a new view model or a full pass; a lock-state
            // change alone (0x1) skips them.
            long itemFlags = dirtyFlags & 0x6L;
            if (itemFlags != 0) {
                VideoItem videoItem;
                ColorCode itemColor;
                Startup.Station.Feed feed;
                if (youTubeItem != null) {
                    style = youTubeItem.getStyle();
                    videoItem = youTubeItem.getItem();
                    itemColor = youTubeItem.getPrimaryColor();
                    feed = youTubeItem.getFeed();
                } else {
                    style = null;
                    videoItem = null;
                    itemColor = null;
                    feed = null;
                }
                Styles.StyleType type;
                if (style != null) {
                    rssTitleFontSize = style.getRssTitleFontSize();
                    type = style.getType();
                    rssTitleTextColor = style.getRssTitleTextColor();
                } else {
                    type = null;
                    rssTitleFontSize = null;
                    rssTitleTextColor = null;
                }
                if (videoItem != null) {
                    videoTitle = videoItem.getTitle();
                    videoThumbnailUrl = videoItem.getThumbnailUrl();
                } else {
                    videoThumbnailUrl = null;
                    videoTitle = null;
                }
                colorCode = itemColor != null ? itemColor.getColor() : null;
                feedThumbnailUrl = feed != null ? feed.getThumbnailImageUrl() : null;
                // A null style gives a null type, which counts as not dark.
                boolean dark = type == Styles.StyleType.DARK;
                if (itemFlags != 0) {
                    // Adds 0x10 for a dark style and 0x8 otherwise; exactly one of them is set
                    // whenever item fields were read.
                    dirtyFlags |= dark ? 0x10L : 0x8L;
                }
            } else {
                style = null;
                videoThumbnailUrl = null;
                colorCode = null;
                feedThumbnailUrl = null;
                rssTitleFontSize = null;
                rssTitleTextColor = null;
                videoTitle = null;
            }
            // The lock-state LiveData is re-registered in slot 0 on every pass through this block,
            // so a new view model moves the observer to its own item. A null LiveData drops the
            // old observer.
            LiveData loadingData;
            if (youTubeItem != null) {
                loadingData = youTubeItem.getLockState();
            } else {
                loadingData = null;
            }
            updateLiveDataRegistration(0, loadingData);
            // A missing LiveData or a null value unboxes to false, so thumbnailImage is hidden.
            boolean loading = ViewDataBinding.safeUnbox(loadingData != null ? (Boolean) loadingData.getValue() : null);
            if ((dirtyFlags & 0x7L) != 0) {
                dirtyFlags |= loading ? 0x40L : 0x20L;
            }
            if (!loading) {
                statusIconVisibility = View.GONE;
            }
        } else {
            rssTitleFontSize = null;
            rssTitleTextColor = null;
            videoTitle = null;
            style = null;
            colorCode = null;
            videoThumbnailUrl = null;
            feedThumbnailUrl = null;
        }
        // Since one of 0x8 or 0x10 is always added with the item fields, this reads the secondary
        // background colour whenever a style exists, dark or not.
        String secondaryBackgroundColor = (dirtyFlags & 0x18L) != 0 && style != null ? style.getSecondaryBackgroundColor() : null;
        long itemFlags = dirtyFlags & 0x6L;
        // Example: when only the lock state changed, dirtyFlags is 0x1 plus 0x20 or 0x40, so
        // itemFlags is 0 and the colour is null and never written to a view.
        if (itemFlags == 0) {
            secondaryBackgroundColor = null;
        }

        if (itemFlags != 0) {
            // Loads the video thumbnail into logoImage with the feed's thumbnail URL as the second
            // argument and no placeholder.
            ImageBindingAdapter.loadImage(this.logoImage, videoThumbnailUrl, feedThumbnailUrl, null, null, null, null, null, null);
            ImageViewBindings.setTint(this.thumbnailImage, colorCode);
            ColorBindingAdapters.setBackgroundColor(this.infoLayout, secondaryBackgroundColor);
            TextViewBindingAdapter.setText(this.titleText, videoTitle);
            ColorBindingAdapters.setTextColor(this.titleText, rssTitleTextColor);
            TextViewBindings.setTextSize(this.titleText, rssTitleFontSize);
        }
        // Visibility follows any of the three input flags, including a lock-state change alone.
        if ((dirtyFlags & 0x7L) != 0) {
            this.thumbnailImage.setVisibility(statusIconVisibility);
        }
        // The listener does not depend on the view model, so it is attached only on a full pass.
        if ((dirtyFlags & 0x4L) != 0) {
            this.clickContainer.setOnClickListener(this.callback);
        }
    }
    // callback impls
    @Override
    public final void onItemClick(int sourceId, android.view.View view) {
        // Reads the current view model at click time; with none set, the click is ignored.
        VeltaRioYouTubeItemVM viewModel = mViewModel;
        boolean viewModelNotNull = (viewModel) != (null);
        if (viewModelNotNull) {
            viewModel.onItemClicked();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): video item loading
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): invalidate all
        flag 3 (0x8L): style is not dark
        flag 4 (0x10L): style is dark
        flag 5 (0x20L): not loading
        flag 6 (0x40L): loading
    flag mapping end*/

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only the viewModel variable is accepted; other ids return false.
        if (app.ids.BR.viewModel == variableId) {
            setViewModel((VeltaRioYouTubeItemVM) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
