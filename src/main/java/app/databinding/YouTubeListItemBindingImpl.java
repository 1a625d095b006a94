/*
 * Concrete data binding for a YouTube list row that copies values from a YouTubeListItemVM into
 * the thumbnail, icon, row, title and frame views. setViewModel, invalidateAll and the observed
 * lock-state LiveData each mark bits in mDirtyFlags and request a rebind. executeBindings later
 * takes a snapshot of those bits, clears them and updates only the views whose inputs changed.
 * Style, colour, title and image are re-read only for a new view model or a full invalidation,
 * while a lock-state change alone updates just the icon's visibility. The clickable frame gets an
 * IndexedClickListener built around this binding, whose onItemClick forwards to the view model's
 * onClick.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import app.callback.IndexedClickListener;
import app.ids.BR;
import app.ids.ViewIds;
import app.image.ImageBindingAdapter;
import app.settings.model.ColorCode;
import app.youtube2.VideoItem;
import app.ui.bindings.ImageViewBindings;
import app.ui.bindings.TextViewBindings;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.renvolia.framework.mvvvm.ColorBindingAdapters;
import com.renvolia.framework.mvvvm.view.AIMAspectRatioFrameLayout;
import com.renvolia.framework.mvvvm.view.AIMImageView;
import com.renvolia.framework.mvvvm.view.AimTextView;
import com.renvolia.templateapp.core.startup.Startup;
import com.renvolia.templateapp.core.styles.Styles;
import com.renvolia.templateapp.viewmodel.adapter.youtube.YouTubeItemVM;
import com.renvolia.templateapp.viewmodel.adapter.youtube.YouTubeListItemVM;

public class YouTubeListItemBindingImpl extends YouTubeListItemBinding3 implements IndexedClickListener.ClickListener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps ViewIds.container to slot 7 of the bindings array, the only view looked up by id.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(ViewIds.container, 7);
    }

    // views
    @NonNull
    private final FrameLayout containerFrame;
    @NonNull
    private final FrameLayout clickableFrame;
    @NonNull
    private final AIMAspectRatioFrameLayout aspectRatioFrame;
    // listeners
    @Nullable
    private final View.OnClickListener itemClickListener;
    // values
    private long mDirtyFlags = -1L;

    public YouTubeListItemBindingImpl(@Nullable final DataBindingComponent bindingComponent, @NonNull final View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private YouTubeListItemBindingImpl(@Nullable final DataBindingComponent bindingComponent, @NonNull final View root, @NonNull final Object[] bindings) {
        // The 1 is the count of observed local fields: one slot, index 0, used for the lock-state
        // LiveData. The superclass takes slots 3, 4, 7, 5 and 6 in its parameter order, so these
        // indexes must change together with the layout.
        super(bindingComponent, root, 1
                , (ImageView) bindings[3]
                , (AIMImageView) bindings[4]
                , (LinearLayout) bindings[7]
                , (LinearLayout) bindings[5]
                , (AimTextView) bindings[6]
        );
        // Clears the tags mapBindings used to find each view.
        this.thumbnail.setTag(null);
        this.icon.setTag(null);
        this.row.setTag(null);
        this.containerFrame = (FrameLayout) bindings[0];
        this.containerFrame.setTag(null);
        this.clickableFrame = (FrameLayout) bindings[1];
        this.clickableFrame.setTag(null);
        this.aspectRatioFrame = (AIMAspectRatioFrameLayout) bindings[2];
        this.aspectRatioFrame.setTag(null);
        this.titleText.setTag(null);
        setRootTag(root);
        this.itemClickListener = new IndexedClickListener(this, 1);
        // Required: only bit 0x4 attaches the click listener and sets the aspect ratio, and only
        // invalidateAll sets that bit.
        invalidateAll();
    }

    // LiveData invalidation checks

    private boolean onChangeVmLiveData(final androidx.lifecycle.MutableLiveData<Boolean> item, final int field) {
        // Only a whole-object change (BR._all) marks bit 0x1; any other field id returns false, so
        // no rebind is requested.
        if (field == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit, including the initial -1 before invalidateAll replaces it, means a pass
            // is still due.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces rather than ORs the flags; 0x4 alone still falls inside the 0x7, 0x6 and
            // 0x4 masks, so every view is rebound.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeVmLiveData((androidx.lifecycle.MutableLiveData<Boolean>) object, fieldId);
        }
        return false;
    }

    // Listeners
    @Override
    public final void onItemClick(final int position, @NonNull final View view) {
        // Reads viewModel once so the null check and the call use the same reference; the position
        // and view arguments are not used.
        final YouTubeListItemVM viewModel1 = viewModel;
        final boolean viewModelJavaLangObjectNull = (viewModel1 != null);
        if (viewModelJavaLangObjectNull) {
            viewModel1.onClick();
        }
    }

    // Setters
    @Override
    public void setViewModel(@Nullable final YouTubeListItemVM adapter) {
        this.viewModel = adapter;
        synchronized (this) {
            // Bit 0x2 makes the next pass re-read style, item, colour and feed, but it skips the
            // listener and aspect-ratio step, which needs 0x4.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // ** FIELDS ** //
        long dirtyFlags;
        // Copies and clears the flags under the lock, so a change arriving during this pass sets
        // fresh bits for another pass instead of being lost. Bits: 0x1 lock state changed, 0x2
        // view model set, 0x4 full invalidation; the pass adds 0x8 or 0x10 for style, 0x20 or 0x40
        // for lock state, and 0x80 or 0x100 for thumbnail present or missing.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // ** VIEW MODEL ** //
        final YouTubeListItemVM vm = viewModel;
        // ** VALUES ** //
        Styles.Style vmItemGetStyle = null;
        VideoItem videoItem = null;
        String vmThumbUrl = null;
        String vmItemGetColorCodeGetColor = null;
        String vmFeedThumbnailUrl = null;
        String titleTextColor = null;
        String videoTitle = null;
        Float titleSize = null;
        int iconVisibility = 0;
        boolean noThumbnail = false;

        // check fields have changed
        if ((dirtyFlags & 0x7L) != 0) {
            YouTubeItemVM vmItem = null;
            // With no view model, vmItem stays null: every read below is skipped, the LiveData
            // registration is cleared and the icon becomes GONE.
            if (vm != null) {
                // read
                vmItem = vm.getViewModel();
            }

            // check fields have changed
            final long vmItemDirtyFlags = dirtyFlags & 0x6L;
            // True for bits 0x2 or 0x4; a lock-state change alone (0x1) skips this block, so the
            // style, title and URLs keep their null defaults and are not applied below.
            if (vmItemDirtyFlags != 0) {
                ColorCode vmItemColorCode = null;
                Startup.Station.Feed vmFeed = null;
                if (vmItem != null) {
                    // read
                    vmItemGetStyle = vmItem.getStyle();
                    videoItem = vmItem.getItem();
                    vmItemColorCode = vmItem.getPrimaryColor();
                    vmFeed = vmItem.getFeed();
                }

                Styles.StyleType styleStyleType = null;
                if (vmItemGetStyle != null) {
                    // read
                    titleSize = vmItemGetStyle.getRssTitleFontSize();
                    styleStyleType = vmItemGetStyle.getType();
                    titleTextColor = vmItemGetStyle.getRssTitleTextColor();
                }

                if (videoItem != null) {
                    // read
                    videoTitle = videoItem.getTitle();
                    vmThumbUrl = videoItem.getThumbnailUrl();
                }

                vmItemGetColorCodeGetColor = vmItemColorCode != null ? vmItemColorCode.getColor() : null;
                vmFeedThumbnailUrl = vmFeed != null ? vmFeed.getThumbnailImageUrl() : null;

                // set computed
                final boolean styleIsDark = styleStyleType == Styles.StyleType.DARK;
                // Only a null thumbnail URL counts as missing; an empty string still selects it
                // over the full image.
                noThumbnail = vmThumbUrl == null;
                if (vmItemDirtyFlags != 0) {
                    dirtyFlags |= styleIsDark ? 0x10L : 0x8L;
                }
                if ((dirtyFlags & 0x6L) != 0) {
                    if (noThumbnail) {
                        dirtyFlags |= 0x100L;
                    } else {
                        dirtyFlags |= 0x80L;
                    }
                }
            }

            LiveData<Boolean> vmItemGetVisibleLiveData = null;
            if (vmItem != null) {
                // read
                vmItemGetVisibleLiveData = vmItem.getLockState();
            }
            // Moves observation in local slot 0 to the LiveData returned now, or drops it when
            // null; this also runs on lock-only passes.
            updateLiveDataRegistration(0, vmItemGetVisibleLiveData);

            // read
            final boolean safeUnboxVmItemGetVisibleLiveDataGetValue = ViewDataBinding.safeUnbox(
                    vmItemGetVisibleLiveData != null ? vmItemGetVisibleLiveData.getValue() : null);
            if ((dirtyFlags & 0x7L) != 0) {
                dirtyFlags |= safeUnboxVmItemGetVisibleLiveDataGetValue ? 0x40L : 0x20L;
            }
            // A null LiveData or null value unboxes to false, so the icon is shown only when the
            // lock state is exactly true.
            iconVisibility = safeUnboxVmItemGetVisibleLiveDataGetValue ? View.VISIBLE : View.GONE;
        }

        // the full image is only read when the video has no thumbnail
        final String vmItemGetVideoItemGetImageUrl = (dirtyFlags & 0x100L) != 0 && videoItem != null
                ? videoItem.getImageUrl()
                : null;
        // dark and other style types both use the secondary background colour
        String vmStyleSecondaryBackgroundColor = (dirtyFlags & 0x18L) != 0 && vmItemGetStyle != null
                ? vmItemGetStyle.getSecondaryBackgroundColor()
                : null;

        // check fields have changed
        final long vmItemDirtyFlags1 = dirtyFlags & 0x6L;
        String thumb;
        if (vmItemDirtyFlags1 != 0) {
            // For example, with a null thumbnail URL, noThumbnail is true and 0x100 was set, so
            // the full image URL is used; otherwise the thumbnail URL is used.
            thumb = noThumbnail ? vmItemGetVideoItemGetImageUrl : vmThumbUrl;
        } else {
            // On a lock-only pass these values are discarded, and the same test skips the view
            // updates below.
            vmStyleSecondaryBackgroundColor = null;
            thumb = null;
        }

        // handle view changes
        if (vmItemDirtyFlags1 != 0) {
            // Passes the chosen URL and the feed's thumbnail URL; the remaining six arguments are
            // null.
            ImageBindingAdapter.loadImage(
                    this.thumbnail
                    , thumb, vmFeedThumbnailUrl
                    , null, null, null
                    , null, null, null
            );
            ImageViewBindings.setImageTintFromString(this.icon, vmItemGetColorCodeGetColor);
            ColorBindingAdapters.setBackgroundColor(this.row, vmStyleSecondaryBackgroundColor);
            TextViewBindingAdapter.setText(this.titleText, videoTitle);
            ColorBindingAdapters.setTextColor(this.titleText, titleTextColor);
            TextViewBindings.setTextSizeSp(this.titleText, titleSize);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            this.icon.setVisibility(iconVisibility);
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // Bit 0x4 comes only from invalidateAll, so this runs on the constructor's first pass
            // and on later full invalidations, not after setViewModel.
            this.clickableFrame.setOnClickListener(itemClickListener);
            this.aspectRatioFrame.setAspectRatio(1.6f);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only BR.viewModel is accepted; any other id returns false, and a value of the wrong type
        // throws ClassCastException at the cast.
        if (app.ids.BR.viewModel == variableId) {
            setViewModel((YouTubeListItemVM) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
