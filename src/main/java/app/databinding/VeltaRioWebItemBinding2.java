/*
 * Binds a link item's thumbnail, title, background and an overlay icon to a WebItemVM. The
 * show-overlay LiveData is re-observed on every pass, and its changes alone only show or hide the
 * icon. Link, style and image values are reloaded only when the view model changes or everything
 * is invalidated. executeBindings takes and clears the dirty bits under the object lock and writes
 * each view group under its own mask. A tap on slot 1 reaches onItemClick through
 * IndexedClickListener and calls the view model's onClick.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import app.ids.BR;
import app.ui.bindings.ImageViewBindings;
import app.ui.bindings.TextViewBindings;
import app.callback.IndexedClickListener;
import icons.OverlayIcon;
import app.image.ImageBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.renvolia.framework.mvvvm.ColorBindingAdapters;
import com.renvolia.framework.mvvvm.view.AIMImageView;
import com.renvolia.framework.mvvvm.view.AimTextView;
import com.renvolia.templateapp.core.startup.Startup;
import com.renvolia.templateapp.core.styles.Styles;
import com.renvolia.templateapp.viewmodel.adapter.home.veltario.items.web.WebItemVM;

@SuppressWarnings("unchecked")
public class VeltaRioWebItemBinding2 extends VeltaRioWebItemBinding
        implements IndexedClickListener.ClickListener {

    // 0x1: overlay icon visibility, 0x2: view model, 0x4: invalidate all
    private long mDirtyFlags = -1;

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * With sViewsWithIds null, all six slots are filled from views tagged for binding.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final FrameLayout mBoundView0;
    @NonNull
    private final FrameLayout mBoundView1;
    /**
     * The single callback is set on mBoundView1, so onItemClick ignores its index.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    public VeltaRioWebItemBinding2(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots, indexed 0 to 5, cast to their view types by the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private VeltaRioWebItemBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local observer slot, slot 0, for the LiveData from getShowOverlayIcon.
        super(bindingComponent, root, 1,
                (ImageView) bindings[3], (AIMImageView) bindings[5], (RelativeLayout) bindings[2],
                (AimTextView) bindings[4]);
        this.thumbnailImage.setTag(null);
        this.overlayIcon.setTag(null);
        this.itemLayout.setTag(null);
        this.mBoundView0 = (FrameLayout) bindings[0];
        this.mBoundView0.setTag(null);
        this.mBoundView1 = (FrameLayout) bindings[1];
        this.mBoundView1.setTag(null);
        this.titleText.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new IndexedClickListener(this, 1);
        // Sets only 0x4 and schedules the first pass. Every mask in executeBindings (0x7, 0x6 and
        // 0x4) contains 0x4, so all views are filled and the listener is attached.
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
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        // Slot 0 is the only registered slot. Any other id is ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeShowOverlayIcon((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeShowOverlayIcon(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ShowOverlayIcon, int fieldId) {
        // The bit is set only for a whole-value change, the id a LiveData observer reports.
        // Returning true asks the base class for a rebind.
        if (fieldId == BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void onItemClick(int position, android.view.View callbackArg_0) {
        WebItemVM viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;

        viewModelJavaLangObjectNull = (viewModel) != (null);
        // With a null view model the tap does nothing.
        if (viewModelJavaLangObjectNull) {

            viewModel.onClick();
        }
    }

    @Override
    public void setViewModel(@Nullable WebItemVM ViewModel) {
        // The field is written before the bit, so the next pass reads the new model.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are copied and cleared in one locked step, so a change made during the pass
            // marks the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        WebItemVM viewModel = mViewModel;
        // 0x7 is every tracked bit. A new view model, whose LiveData may differ, therefore also
        // re-registers slot 0 and recomputes the visibility.
        long overlayDirtyFlags = dirtyFlags & 0x7L;
        // field declarations
        int overlayIconVisibility = 0;
        // trackArtistFontSize starts null because the else branch below does not reset it.
        java.lang.Float trackArtistFontSize = null;
        java.lang.String trackArtistTextColor;
        java.lang.String overlayIconUrl;
        java.lang.String secondaryBackgroundColor;
        java.lang.String linkTitle;
        java.lang.String thumbnailImageUrl;

        if (overlayDirtyFlags != 0) {
            LiveData<java.lang.Boolean> showOverlayIconLiveData;
            if (viewModel != null) {
                showOverlayIconLiveData = viewModel.getShowOverlayIcon();
            } else {
                showOverlayIconLiveData = null;
            }
            // Registering slot 0 routes later value changes to onChangeShowOverlayIcon.
            updateLiveDataRegistration(0, showOverlayIconLiveData);
            // safeUnbox turns a missing LiveData or a null value into false, so the icon becomes
            // GONE. Only true keeps visibility 0, View.VISIBLE.
            boolean showOverlayIcon = safeUnbox(showOverlayIconLiveData != null ? showOverlayIconLiveData.getValue() : null);
            if (overlayDirtyFlags != 0) {
                dirtyFlags |= showOverlayIcon ? 16L : 8L;
            }
            if (!showOverlayIcon) {
                overlayIconVisibility = android.view.View.GONE;
            }
        }

        // The first test always holds when the second does, since 0x6 lies inside 0x7. Example:
        // flags 0x1 give overlayDirtyFlags 0x1, but 0x1 & 0x6 is 0, so link and style are skipped.
        if (overlayDirtyFlags != 0 && (dirtyFlags & 0x6L) != 0) {
            Styles.Style style;
            Startup.Station.Link link;
            OverlayIcon overlayIconSource;
            if (viewModel != null) {
                style = viewModel.getStyle();
                link = viewModel.getLink();
                overlayIconSource = viewModel.getOverlayIcon();
            } else {
                overlayIconSource = null;
                style = null;
                link = null;
            }
            if (style != null) {
                trackArtistTextColor = style.getTrackArtistTextColor();
                secondaryBackgroundColor = style.getSecondaryBackgroundColor();
                trackArtistFontSize = style.getTrackArtistFontSize();
            } else {
                trackArtistFontSize = null;
                trackArtistTextColor = null;
                secondaryBackgroundColor = null;
            }
            if (link != null) {
                thumbnailImageUrl = link.getThumbnailImageUrl();
                linkTitle = link.getTitle();
            } else {
                linkTitle = null;
                thumbnailImageUrl = null;
            }
            // The overlay icon's URL is null when the view model has no OverlayIcon.
            overlayIconUrl = overlayIconSource != null ? overlayIconSource.getUrl() : null;
        } else {
            overlayIconUrl = null;
            secondaryBackgroundColor = null;
            thumbnailImageUrl = null;
            trackArtistTextColor = null;
            linkTitle = null;
        }

        // Gating these writes on 0x6 keeps a LiveData-only pass from pushing the null values of
        // the else branch into the views.
        if ((dirtyFlags & 0x6L) != 0) {
            ImageBindingAdapter.loadImage(this.thumbnailImage, thumbnailImageUrl, null, null, null, null, null, null, null);
            ImageViewBindings.setImageUrl(this.overlayIcon, overlayIconUrl);
            // The container is colored with the style's secondary background color, and the title
            // uses the track artist color and size.
            ColorBindingAdapters.setBackgroundColor(this.itemLayout, secondaryBackgroundColor);
            TextViewBindingAdapter.setText(this.titleText, linkTitle);
            ColorBindingAdapters.setTextColor(this.titleText, trackArtistTextColor);
            TextViewBindings.setFontSize(this.titleText, trackArtistFontSize);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // Visibility is written on any dirty bit, because it was recomputed under the same 0x7
            // mask.
            this.overlayIcon.setVisibility(overlayIconVisibility);
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // The listener is attached only on an invalidate-all pass and reads mViewModel at
            // click time.
            this.mBoundView1.setOnClickListener(mCallback1);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only the viewModel variable is handled. Any other id returns false.
        if (app.ids.BR.viewModel == variableId) {
            setViewModel((WebItemVM) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
