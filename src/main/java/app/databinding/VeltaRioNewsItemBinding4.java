/*
 * Binds one news list item to a VeltaRioNewsItemVM, reading its NewsItemVM for the title,
 * thumbnail, tint, colours and a lock state. The lock state LiveData is observed through local
 * field 0. Its changes flow through onFieldChange, set bit 0x1 and rebind only the lock icon's
 * visibility. During executeBindings, bits above 0x4 are set in the local copy of the flags to
 * choose the thumbnail source and background colour for that pass. Taps on the click frame go
 * through an IndexedClickListener back to onItemClick, which forwards them to the view model.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.renvolia.templateapp.core.startup.Startup;
import com.renvolia.templateapp.core.styles.Styles;
import com.renvolia.templateapp.viewmodel.adapter.home.veltario.items.news.VeltaRioNewsItemVM;
import com.renvolia.templateapp.viewmodel.adapter.news.NewsItemVM;

import app.rss.RssItem;
import app.settings.model.ColorCode;

public class VeltaRioNewsItemBinding4 extends VeltaRioNewsItemBinding3 implements app.callback.IndexedClickListener.ClickListener {

    private static final ViewDataBinding.IncludedLayouts includes = null;

    /**
     * Only the item layout is located by ID, into slot 6 of the seven-slot bindings array; the
     * other views are found by binding tag.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(app.ids.ViewIds.itemLayout, 6);
    }
    // views
    private final FrameLayout itemFrame;
    private final FrameLayout clickFrame;
    // listeners
    private final View.OnClickListener clickListener;
    // state: 0x1 lock state, 0x2 viewModel, 0x4 everything
    private long dirtyFlags = -1L;

    public VeltaRioNewsItemBinding4(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, includes, sViewsWithIds));
    }

    private VeltaRioNewsItemBinding4(androidx.databinding.DataBindingComponent bindingComponent, View root,
                                        Object[] bindings) {
        // One local observable field: slot 0, the lock state LiveData.
        super(bindingComponent, root, 1
                , (android.widget.ImageView) bindings[2]
                , (com.renvolia.framework.mvvvm.view.AIMImageView) bindings[3]
                , (android.widget.RelativeLayout) bindings[6]
                , (android.widget.LinearLayout) bindings[4]
                , (com.renvolia.framework.mvvvm.view.AimTextView) bindings[5]);
        this.thumbnailImage.setTag(null);
        this.imageView.setTag(null);
        this.textContainer.setTag(null);
        this.itemFrame = (FrameLayout) bindings[0];
        this.itemFrame.setTag(null);
        this.clickFrame = (FrameLayout) bindings[1];
        this.clickFrame.setTag(null);
        this.titleText.setTag(null);
        setRootTag(root);
        // listeners
        this.clickListener = new app.callback.IndexedClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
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
            // 0x4 lies in 0x6, 0x7 and the click-listener check, so the first pass binds every
            // view and the listener.
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            // Field 0 is the lock state LiveData registered in executeBindings.
            case 0: {
                return onLoadingChanged((androidx.lifecycle.MutableLiveData<Boolean>) object, fieldId);
            }
        }
        return false;
    }

    private boolean onLoadingChanged(androidx.lifecycle.MutableLiveData<Boolean> Loading, int fieldId) {
        // A whole-value change sets 0x1 and returns true, so the base schedules a rebind. In that
        // pass only imageView's visibility is updated, since 0x1 falls in 0x7 but not in 0x6.
        if (fieldId == app.ids.BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void onItemClick(int position, View view) {
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        VeltaRioNewsItemVM viewModel = this.mViewModel;

        // A tap while no view model is set does nothing; otherwise it goes to the view model's
        // onClick.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
            viewModel.onClick();
        }
    }

    @Override
    public void setViewModel(VeltaRioNewsItemVM ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            // Bit 0x2 is in 0x6 and 0x7, so a new view model re-reads everything and rebinds every
            // view except the click listener.
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(app.ids.BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Copy and clear under the lock. The extra bits added below live only in this local copy,
        // so they last for one pass.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        VeltaRioNewsItemVM viewModel = this.mViewModel;
        // Set when the lock state, the view model or everything changed.
        long changedFlags = dirtyFlags & 0x7L;
        int lockVisibility = 0;
        Styles.Style newsItemVMStyle = null;
        Integer newsItemVMItemId = null;
        RssItem newsItemVMItem = null;
        String newsItemVMItemThumbnail = null;
        String stylePrimaryColor = null;
        Float styleRSSTitleFontSize = null;
        String styleRSSTitleTextColor = null;
        String newsItemVMItemTitle = null;
        String newsItemVMFeedThumbnailImageUrl = null;
        boolean styleIsDark = false;
        boolean thumbnailMissing = false;

        if (changedFlags != 0) {
            NewsItemVM newsItemVM;
            if (viewModel != null) {
                // read com.renvolia.templateapp.viewmodel.adapter.news.NewsItemVM
                newsItemVM = viewModel.getNewsItemVM();
            } else {
                newsItemVM = null;
            }
            LiveData newsItemVMLockState;
            if (newsItemVM != null) {
                // read com.renvolia.templateapp.viewmodel.adapter.news.NewsItemVM.LockState
                newsItemVMLockState = newsItemVM.getLockState();
            } else {
                newsItemVMLockState = null;
            }
            // Points slot 0 at the current lock state; a null here stops observing the previous
            // one.
            updateLiveDataRegistration(0, newsItemVMLockState);
            // safeUnbox turns a missing LiveData or a null value into false, so the lock icon is
            // hidden (GONE) unless the value is true.
            boolean locked = ViewDataBinding.safeUnbox(newsItemVMLockState != null ? (Boolean) newsItemVMLockState.getValue() : null);
            if (changedFlags != 0) {
                if (locked) {
                    dirtyFlags |= 0x100L;
                } else {
                    dirtyFlags |= 0x80L;
                }
            }
            lockVisibility = locked ? View.VISIBLE : View.GONE;
            // Style, colour, feed and item are re-read only for view-model or full changes. A
            // lock-only pass skips this block and keeps them null, and bindFlags below is then 0
            // too, so the views they feed are not touched.
            long newsItemFlags = dirtyFlags & 0x6L;
            if (newsItemFlags != 0) {
                ColorCode newsItemVMPrimaryColor;
                Startup.Station.Feed newsItemVMFeed;
                if (newsItemVM != null) {
                    // read com.renvolia.templateapp.viewmodel.adapter.news.NewsItemVM.PrimaryColor
                    newsItemVMPrimaryColor = newsItemVM.getPrimaryColor();
                    // read com.renvolia.templateapp.viewmodel.adapter.news.NewsItemVM.Style
                    newsItemVMStyle = newsItemVM.getStyle();
                    // read com.renvolia.templateapp.viewmodel.adapter.news.NewsItemVM.Feed
                    newsItemVMFeed = newsItemVM.getFeed();
                    // read com.renvolia.templateapp.viewmodel.adapter.news.NewsItemVM.ItemId
                    newsItemVMItemId = newsItemVM.getItemId();
                    // read com.renvolia.templateapp.viewmodel.adapter.news.NewsItemVM.Item
                    newsItemVMItem = newsItemVM.getItem();
                } else {
                    newsItemVMPrimaryColor = null;
                    newsItemVMFeed = null;
                }
                // read com.renvolia.templateapp.viewmodel.adapter.news.NewsItemVM.PrimaryColor.Code
                stylePrimaryColor = newsItemVMPrimaryColor != null ? newsItemVMPrimaryColor.getColor() : null;
                Styles.StyleType stylePrimaryStyleType;
                if (newsItemVMStyle != null) {
                    stylePrimaryStyleType = newsItemVMStyle.getType();
                    styleRSSTitleFontSize = newsItemVMStyle.getRssTitleFontSize();
                    styleRSSTitleTextColor = newsItemVMStyle.getRssTitleTextColor();
                } else {
                    stylePrimaryStyleType = null;
                }
                // read com.renvolia.templateapp.viewmodel.adapter.news.NewsItemVM.Feed.ThumbnailImageUrl
                newsItemVMFeedThumbnailImageUrl = newsItemVMFeed != null ? newsItemVMFeed.getThumbnailImageUrl() : null;
                if (newsItemVMItem != null) {
                    newsItemVMItemTitle = newsItemVMItem.getTitle();
                    newsItemVMItemThumbnail = newsItemVMItem.getImageUrl();
                }
                // A null style counts as not dark.
                styleIsDark = stylePrimaryStyleType == Styles.StyleType.DARK;
                // Chooses the thumbnail source for this pass: bit 0x10 when the item's image URL
                // is null, 0x8 otherwise.
                thumbnailMissing = newsItemVMItemThumbnail == null;
                if (newsItemFlags != 0) {
                    if (styleIsDark) {
                        dirtyFlags |= 0x40L;
                    } else {
                        dirtyFlags |= 0x20L;
                    }
                }
                if ((dirtyFlags & 0x6L) != 0) {
                    if (thumbnailMissing) {
                        dirtyFlags |= 0x10L;
                    } else {
                        dirtyFlags |= 0x8L;
                    }
                }
            }
        }
        // fall back to the item's thumbnail url when it has no thumbnail
        String thumbnailUrl = (dirtyFlags & 0x10L) != 0 && newsItemVMItem != null ? newsItemVMItem.getThumbnailUrl() : null;
        // Each colour candidate is read only when its bit is set: a dark style takes the secondary
        // background colour, any other style the primary one.
        String stylePrimarySecondaryBackgroundColor = (dirtyFlags & 0x40L) != 0 && newsItemVMStyle != null ? newsItemVMStyle.getSecondaryBackgroundColor() : null;
        String textContainerBackgroundColor = (dirtyFlags & 0x20L) != 0 && newsItemVMStyle != null ? newsItemVMStyle.getPrimaryBackgroundColor() : null;
        long bindFlags = dirtyFlags & 0x6L;
        if (bindFlags != 0) {
            // Example: an item whose image URL is null sets 0x10 and uses its thumbnail URL
            // instead; with an image URL present, that URL is used and the thumbnail URL is never
            // read.
            if (!thumbnailMissing) {
                thumbnailUrl = newsItemVMItemThumbnail;
            }
            // For a dark style the primary candidate is null, and the secondary colour replaces
            // it.
            if (styleIsDark) {
                textContainerBackgroundColor = stylePrimarySecondaryBackgroundColor;
            }
        } else {
            // With no view-model bits the chosen values are cleared; the image, colour and text
            // bindings below are skipped in that case anyway.
            textContainerBackgroundColor = null;
            thumbnailUrl = null;
        }

        if (bindFlags != 0) {
            // The feed's thumbnail URL and the item id are passed alongside the chosen URL.
            app.image.ImageBindingAdapter.loadImage(this.thumbnailImage, thumbnailUrl, newsItemVMFeedThumbnailImageUrl, newsItemVMItemId, null, null, null, null, null);
            app.ui.bindings.ImageViewBindings.setTintColor(this.imageView, stylePrimaryColor);
            com.renvolia.framework.mvvvm.ColorBindingAdapters.setBackgroundColor(this.textContainer, textContainerBackgroundColor);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, newsItemVMItemTitle);
            com.renvolia.framework.mvvvm.ColorBindingAdapters.setTextColor(this.titleText, styleRSSTitleTextColor);
            app.ui.bindings.TextViewBindings.setTextSizeSp(this.titleText, styleRSSTitleFontSize);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // Visibility is applied on every pass, including lock-only changes.
            this.imageView.setVisibility(lockVisibility);
        }
        if ((dirtyFlags & 0x4L) != 0) {
            this.clickFrame.setOnClickListener(clickListener);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // viewModel is the only settable variable; any other id returns false.
        if (app.ids.BR.viewModel == variableId) {
            setViewModel((VeltaRioNewsItemVM) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
