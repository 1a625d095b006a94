/*
 * Binds one news list item's view model to its views and forwards taps on a click container to the
 * view model. The views are an image loaded from the RSS item or the feed, a tinted thumbnailImage
 * shown only while the item's lock state is true, a styled title and a background colour. Setters
 * and the lock-state LiveData set bits in mDirtyFlags and request a rebind. executeBindings
 * snapshots and clears those bits, then updates only the views whose inputs are marked. While
 * computing values it also adds derived bits (thumbnail present or not, locked or not) to its
 * local copy, and later steps read those bits to choose the image URL.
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
import androidx.lifecycle.MutableLiveData;

import app.ids.BR;
import app.ui.bindings.ImageViewBindings;
import app.ui.bindings.TextViewBindings;
import app.callback.IndexedClickListener;
import app.settings.model.ColorCode;
import app.image.ImageBindingAdapter;
import app.rss.RssItem;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.renvolia.framework.mvvvm.ColorBindingAdapters;
import com.renvolia.framework.mvvvm.view.AIMImageView;
import com.renvolia.framework.mvvvm.view.AimTextView;
import com.renvolia.templateapp.core.startup.Startup;
import com.renvolia.templateapp.core.styles.Styles;
import com.renvolia.templateapp.viewmodel.adapter.home.veltario.items.news.VeltaRioNewsItemVM;
import com.renvolia.templateapp.viewmodel.adapter.news.NewsItemVM;

public class VeltaRioNewsItemBindingImpl extends VeltaRioNewsItemBinding2 implements IndexedClickListener.ClickListener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final FrameLayout thumbnailContainer;
    @NonNull
    private final FrameLayout clickContainer;
    // listeners
    @NonNull
    private final android.view.View.OnClickListener callback;

    public VeltaRioNewsItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills six slots: 0 and 1 are the two FrameLayouts, and 2 to 5 are the views
        // handed to the parent constructor.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private VeltaRioNewsItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed field slot, used for the lock-state LiveData at index 0.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[2]
            , (AIMImageView) bindings[5]
            , (android.widget.LinearLayout) bindings[3]
            , (AimTextView) bindings[4]
            );
        this.logoImage.setTag(null);
        this.thumbnailImage.setTag(null);
        this.contentLayout.setTag(null);
        this.thumbnailContainer = (android.widget.FrameLayout) bindings[0];
        this.thumbnailContainer.setTag(null);
        this.clickContainer = (android.widget.FrameLayout) bindings[1];
        this.clickContainer.setTag(null);
        this.titleText.setTag(null);
        setRootTag(root);
        // The listener is created once with this binding as its ClickListener and source id 1;
        // onItemClick ignores the id.
        callback = new IndexedClickListener(this, 1);
        // Starts with a full pass so the first binding fills every view and attaches the click
        // listener.
        invalidateAll();
    }

    private boolean onChangeVmLoading(MutableLiveData<Boolean> VmLoading, int fieldId) {
        // LiveData updates report BR._all, which sets flag 0x1; any other field id changes nothing
        // and returns false.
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
            // Flag 0x4 lies inside masks 0x7, 0x6 and 0x4, so on its own it re-runs every binding
            // block.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public void setViewModel(@Nullable VeltaRioNewsItemVM ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Flag 0x2 reloads the item fields and the lock state but not the click listener,
            // which does not depend on the view model.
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
        VeltaRioNewsItemVM viewModel = mViewModel;
        // Mask 0x7 covers the lock-state LiveData, the view model and a full pass, which are every
        // input of this binding.
        long loadingFlags = dirtyFlags & 0x7L;
        boolean useImageUrl = false;
        int statusIconVisibility;
        RssItem rssItem;
        String rssThumbnailUrl;
        String colorCode;
        String rssTitleTextColor;
        String secondaryBackgroundColor;
        Float rssTitleFontSize;
        String rssTitle;
        Integer placeholder;
        String feedThumbnailUrl;

        // The labelled block lets the item-field branch exit through break bind once its values
        // are set. Every other route reaches the shared reset below, which nulls the item values.
        bind: {
            if (loadingFlags != 0) {
                NewsItemVM newsItem;
                if (viewModel != null) {
                    newsItem = viewModel.getNewsItemVM();
                } else {
                    newsItem = null;
                }
                LiveData loadingData;
                if (newsItem != null) {
                    // The lock state is re-read and re-registered in slot 0 on every pass through
                    // here, so replacing the view model moves the observer to the new item's
                    // LiveData. A null LiveData drops the old observer.
                    loadingData = newsItem.getLockState();
                } else {
                    loadingData = null;
                }
                updateLiveDataRegistration(0, loadingData);
                // safeUnbox turns a null value, or a missing LiveData, into false, so an item
                // without a lock state hides thumbnailImage.
                boolean loading = ViewDataBinding.safeUnbox(loadingData != null ? (Boolean) loadingData.getValue() : null);
                if (loadingFlags != 0) {
                    dirtyFlags |= loading ? 0x40L : 0x20L;
                }
                statusIconVisibility = loading ? View.VISIBLE : View.GONE;
                // Mask 0x6 skips the item fields when only the lock state changed (dirtyFlags
                // 0x1), leaving just the visibility update to run.
                long itemFlags = dirtyFlags & 0x6L;
                if (itemFlags != 0) {
                    ColorCode itemColor;
                    Styles.Style style;
                    Startup.Station.Feed feed;
                    if (newsItem != null) {
                        itemColor = newsItem.getPrimaryColor();
                        style = newsItem.getStyle();
                        feed = newsItem.getFeed();
                        // The item id serves as the placeholder argument passed to loadImage.
                        placeholder = newsItem.getItemId();
                        rssItem = newsItem.getItem();
                    } else {
                        rssItem = null;
                        itemColor = null;
                        style = null;
                        feed = null;
                        placeholder = null;
                    }
                    colorCode = itemColor != null ? itemColor.getColor() : null;
                    if (style != null) {
                        secondaryBackgroundColor = style.getSecondaryBackgroundColor();
                        rssTitleFontSize = style.getRssTitleFontSize();
                        rssTitleTextColor = style.getRssTitleTextColor();
                    } else {
                        rssTitleTextColor = null;
                        secondaryBackgroundColor = null;
                        rssTitleFontSize = null;
                    }
                    feedThumbnailUrl = feed != null ? feed.getThumbnailImageUrl() : null;
                    if (rssItem != null) {
                        rssTitle = rssItem.getTitle();
                        rssThumbnailUrl = rssItem.getThumbnailUrl();
                    } else {
                        rssTitle = null;
                        rssThumbnailUrl = null;
                    }
                    // without a thumbnail the item's full image is shown instead
                    if (rssThumbnailUrl == null) {
                        useImageUrl = true;
                    }
                    // Records the choice as a local flag: 0x10 when the full image is used, 0x8
                    // when the thumbnail is.
                    if (itemFlags != 0) {
                        if (useImageUrl) {
                            dirtyFlags |= 0x10L;
                        } else {
                            dirtyFlags |= 0x8L;
                        }
                    }
                    break bind;
                }
            } else {
                statusIconVisibility = 0;
            }
            // Reached when only the lock state changed or when nothing in mask 0x7 is dirty. These
            // nulls are never written to views, because the itemFlags check below is then false.
            rssItem = null;
            secondaryBackgroundColor = null;
            rssTitleFontSize = null;
            rssTitleTextColor = null;
            colorCode = null;
            feedThumbnailUrl = null;
            placeholder = null;
            rssThumbnailUrl = null;
            rssTitle = null;
        }
        // Reads the full image URL only when flag 0x10 was set above, so it is not fetched when a
        // thumbnail exists.
        String rssImageUrl = (dirtyFlags & 0x10L) != 0 && rssItem != null ? rssItem.getImageUrl() : null;
        long itemFlags = dirtyFlags & 0x6L;
        // Example: a null thumbnail sets useImageUrl, so imageUrl becomes the item's image URL,
        // while a non-null thumbnail is used as is. When no item fields were read, imageUrl stays
        // null.
        String imageUrl = itemFlags != 0 ? !useImageUrl ? rssThumbnailUrl : rssImageUrl : null;

        if (itemFlags != 0) {
            // Loads into logoImage with the feed's thumbnail URL as the second argument and the
            // item id as the placeholder; the trailing arguments are left null.
            ImageBindingAdapter.loadImage(this.logoImage, imageUrl, feedThumbnailUrl, placeholder, null, null, null, null, null);
            ImageViewBindings.setTint(this.thumbnailImage, colorCode);
            ColorBindingAdapters.setBackgroundColor(this.contentLayout, secondaryBackgroundColor);
            TextViewBindingAdapter.setText(this.titleText, rssTitle);
            ColorBindingAdapters.setTextColor(this.titleText, rssTitleTextColor);
            TextViewBindings.setTextSize(this.titleText, rssTitleFontSize);
        }
        // Visibility is applied on any of the three input flags, including a lock-state change
        // alone.
        if ((dirtyFlags & 0x7L) != 0) {
            this.thumbnailImage.setVisibility(statusIconVisibility);
        }
        // The listener never changes, so it is attached only on a full pass (flag 0x4).
        if ((dirtyFlags & 0x4L) != 0) {
            this.clickContainer.setOnClickListener(this.callback);
        }
    }
    // callback impls
    @Override
    public final void onItemClick(int sourceId, android.view.View view) {
        // The view model is read at click time, so the current one receives the click; with none
        // set, the click does nothing.
        VeltaRioNewsItemVM viewModel = mViewModel;
        boolean viewModelNotNull = (viewModel) != (null);
        if (viewModelNotNull) {
            viewModel.onClick();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): news item loading
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): invalidate all
        flag 3 (0x8L): rss item has a thumbnail
        flag 4 (0x10L): rss item has no thumbnail
        flag 5 (0x20L): not loading
        flag 6 (0x40L): loading
    flag mapping end*/

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only the viewModel variable is accepted; other ids return false.
        if (app.ids.BR.viewModel == variableId) {
            setViewModel((VeltaRioNewsItemVM) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
