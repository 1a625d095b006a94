/*
 * Binds a YouTube video item to a VeltaRioYouTubeItemVM and its YouTubeItemVM. Setting the view
 * model or invalidating sets dirty bits and requests a rebind. executeBindings then reads the
 * video title and thumbnail, the feed thumbnail, the primary colour and the title style. It also
 * observes the lock-state LiveData in slot 0, whose value shows imageView when true and hides it
 * otherwise. A single click listener on mContainerRight, attached on a full rebind, forwards to
 * the view model's onItemClicked.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.ids.BR;
import app.ids.ViewIds;
import app.ui.bindings.ImageViewBindings;
import app.ui.bindings.TextViewBindings;
import app.callback.IndexedClickListener;
import app.image.ImageBindingAdapter;
import app.settings.model.ColorCode;
import app.youtube2.VideoItem;

import com.renvolia.framework.mvvvm.ColorBindingAdapters;
import com.renvolia.framework.mvvvm.view.AIMImageView;
import com.renvolia.framework.mvvvm.view.AimTextView;
import com.renvolia.templateapp.core.startup.Startup;
import com.renvolia.templateapp.core.styles.Styles;
import com.renvolia.templateapp.viewmodel.adapter.home.veltario.items.youtube.VeltaRioYouTubeItemVM;
import com.renvolia.templateapp.viewmodel.adapter.youtube.YouTubeItemVM;

public class VeltaRioYouTubeItemBinding2 extends VeltaRioYouTubeItemBinding implements IndexedClickListener.ClickListener {
    /**
     * sIncludes stays null; sViewsWithIds is filled in the static block.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    // Bit 0: observed LiveData, bit 1: view model, bit 2: full rebind.
    private long mDirtyFlags = -1L;
    private final FrameLayout mContainerLeft;
    private final FrameLayout mContainerRight;
    /**
     * Callback id 1. onItemClick ignores the id and calls onItemClicked.
     */
    private final View.OnClickListener mClickListener;

    public VeltaRioYouTubeItemBinding2(final DataBindingComponent bindingComponent, final View root) {
        // Seven views: six found by binding tag, and one found by its id through sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, VeltaRioYouTubeItemBinding2.sIncludes, VeltaRioYouTubeItemBinding2.sViewsWithIds));
    }

    private VeltaRioYouTubeItemBinding2(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        // Field count 1 covers the single lock-state slot. bindings[6] is the FrameLayout found by
        // id, and unlike the other views its tag is not cleared below.
        super(bindingComponent, root, 1, (ImageView)bindings[2], (AIMImageView)bindings[3], (FrameLayout)bindings[6], (LinearLayout)bindings[4], (AimTextView)bindings[5]);
        this.imageView.setTag((Object)null);
        this.iconImage.setTag((Object)null);
        this.infoLayout.setTag((Object)null);
        (this.mContainerLeft = (FrameLayout)bindings[0]).setTag((Object)null);
        (this.mContainerRight = (FrameLayout)bindings[1]).setTag((Object)null);
        this.titleText.setTag((Object)null);
        this.setRootTag(root);
        this.mClickListener = (View.OnClickListener)new IndexedClickListener(this, 1);
        // Replaces the all-ones initial flags with 0x4, queuing a full bind.
        this.invalidateAll();
    }

    /**
     * Handles slot 0, which executeBindings registers to the YouTubeItemVM's getLockState. A
     * BR._all change sets bit 0x1 and returns true to request a rebind.
     */
    private boolean onChangeIsLoading(final MutableLiveData<Boolean> isLoading, final int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 0x1L;
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs. 0x4 lies inside the 0x7, 0x6 and 0x4 masks, so everything
            // is rebound.
            this.mDirtyFlags = 4L;
        }
        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        switch (localFieldId) {
            default: {
                return false;
            }
            case 0: {
                return this.onChangeIsLoading((MutableLiveData) object, fieldId);
            }
        }
    }

    @Override
    public final void onItemClick(final int callbackId, final View view) {
        // The model is read at click time; with no model, the click is ignored.
        final VeltaRioYouTubeItemVM viewModel = this.mViewModel;
        if (viewModel != null) {
            viewModel.onItemClicked();
        }
    }

    @Override
    public void setViewModel(final VeltaRioYouTubeItemVM viewModel) {
        // Bit 0x2 refreshes both the item values (mask 0x6) and the lock registration and
        // visibility (mask 0x7).
        this.mViewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 0x2L;
        }
        this.notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long mDirtyFlags;
        // Reading and clearing under the lock means a change arriving during the pass sets fresh
        // bits and schedules another pass.
        synchronized (this) {
            mDirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        final VeltaRioYouTubeItemVM viewModel = this.mViewModel;
        // n is nonzero for any of the three bits. For example, a lock-state change alone gives n =
        // 0x1, which skips the 0x6 block but still re-reads the lock state.
        final long n = mDirtyFlags & 0x7L;
        int visibility = 0;
        Float rssTitleFontSize = null;
        String thumbnailImageUrl;
        String color;
        String thumbnailUrl;
        String iconColor;
        String rssTitleTextColor;
        String title;
        if (n != 0L) {
            // Read once. A null view model makes every derived value null and the lock state
            // false.
            final YouTubeItemVM youTubeVM = (viewModel != null) ? viewModel.getYouTubeVM() : null;
            // Style, video, colour and feed are re-read only for a view-model change (0x2) or a
            // full rebind (0x4).
            if ((mDirtyFlags & 0x6L) != 0x0L) {
                Styles.Style style;
                VideoItem videoItem;
                ColorCode colorCode;
                Startup.Station.Feed feed;
                if (youTubeVM != null) {
                    style = youTubeVM.getStyle();
                    videoItem = youTubeVM.getItem();
                    colorCode = youTubeVM.getPrimaryColor();
                    feed = youTubeVM.getFeed();
                } else {
                    style = null;
                    videoItem = null;
                    colorCode = null;
                    feed = null;
                }
                if (style != null) {
                    rssTitleFontSize = style.getRssTitleFontSize();
                    rssTitleTextColor = style.getRssTitleTextColor();
                    color = style.getSecondaryBackgroundColor();
                } else {
                    color = null;
                    rssTitleFontSize = null;
                    rssTitleTextColor = null;
                }
                if (videoItem != null) {
                    title = videoItem.getTitle();
                    thumbnailUrl = videoItem.getThumbnailUrl();
                } else {
                    thumbnailUrl = null;
                    title = null;
                }
                // The primary colour becomes imageView's tint, and the feed's thumbnail URL is
                // passed to loadImage alongside the video thumbnail.
                iconColor = (colorCode != null) ? colorCode.getColor() : null;
                thumbnailImageUrl = (feed != null) ? feed.getThumbnailImageUrl() : null;
            } else {
                color = null;
                thumbnailUrl = null;
                iconColor = null;
                thumbnailImageUrl = null;
                rssTitleFontSize = null;
                rssTitleTextColor = null;
                title = null;
            }
            // Slot 0 is registered on every pass that reaches here, so a new YouTubeItemVM's lock
            // state replaces the previous one. A missing one leaves the slot unobserved.
            final LiveData<?> isLoading = (youTubeVM != null) ? youTubeVM.getLockState() : null;
            this.updateLiveDataRegistration(0, isLoading);
            // safeUnbox turns a missing LiveData or a null value into false.
            final boolean safeUnbox = ViewDataBinding.safeUnbox((isLoading != null) ? (Boolean) isLoading.getValue() : null);
            if (n != 0L) {
                long n2;
                if (safeUnbox) {
                    n2 = 16L;
                }
                else {
                    n2 = 8L;
                }
                mDirtyFlags |= n2;
            }
            // false gives 8 (View.GONE) and true keeps 0 (View.VISIBLE). When no flags are set,
            // visibility stays 0 but is not applied.
            if (!safeUnbox) {
                visibility = 8;
            }
        } else {
            iconColor = null;
            color = null;
            thumbnailUrl = null;
            rssTitleTextColor = null;
            title = null;
            thumbnailImageUrl = null;
        }
        // Applied only when the 0x6 block computed real values, so a pass caused only by the lock
        // state leaves these views untouched.
        if ((mDirtyFlags & 0x6L) != 0x0L) {
            ImageBindingAdapter.loadImage(this.iconImage, thumbnailUrl, thumbnailImageUrl, null, null, null, null, null, null);
            ImageViewBindings.setImageTintFromString(this.imageView, iconColor);
            ColorBindingAdapters.setBackgroundColor(this.infoLayout, color);
            TextViewBindingAdapter.setText(this.titleText, title);
            ColorBindingAdapters.setTextColor(this.titleText, rssTitleTextColor);
            TextViewBindings.setTextSizeSp(this.titleText, rssTitleFontSize);
        }
        // Any bit refreshes imageView's visibility, matching the n test above.
        if ((mDirtyFlags & 0x7L) != 0x0L) {
            this.imageView.setVisibility(visibility);
        }
        // Only a full rebind attaches the listener, which is final and independent of the view
        // model.
        if ((mDirtyFlags & 0x4L) != 0x0L) {
            this.mContainerRight.setOnClickListener(this.mClickListener);
        }
    }

    @Override
    public boolean setVariable(final int variableId, final Object variable) {
        if (BR.viewModel == variableId) {
            this.setViewModel((VeltaRioYouTubeItemVM) variable);
            return true;
        }
        return false;
    }

    static {
        // No included layouts. The next statement maps ViewIds.frameLayout to index 6, so
        // mapBindings finds that view by id and places it where the constructor casts bindings[6].
        sIncludes = null;
        (sViewsWithIds = new SparseIntArray()).put(ViewIds.frameLayout, 6);
    }
}
