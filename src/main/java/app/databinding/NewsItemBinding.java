/*
 * Binds one news list item to a VeltaRioNewsItemVM. It reads the nested NewsItemVM's style, feed
 * and RSS item to set the title's text, size and colour, load the item image and tint a second
 * image. It also observes the item's lock-state LiveData to show or hide that second image. A bit
 * mask records what changed: 0x1 for the lock state (local field 0), 0x2 for the view model and
 * 0x4 for full invalidation. executeBindings snapshots and clears the mask, then updates only the
 * views whose inputs changed, and a click on the click frame calls the view model's onClick.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.renvolia.framework.mvvvm.ColorBindingAdapters;
import com.renvolia.framework.mvvvm.view.AIMImageView;
import com.renvolia.framework.mvvvm.view.AimTextView;
import com.renvolia.templateapp.core.startup.Startup;
import com.renvolia.templateapp.core.styles.Styles;
import com.renvolia.templateapp.viewmodel.adapter.home.veltario.items.news.VeltaRioNewsItemVM;
import com.renvolia.templateapp.viewmodel.adapter.news.NewsItemVM;

import app.callback.IndexedClickListener;
import app.image.ImageBindingAdapter;
import app.ids.BR;
import app.rss.RssItem;
import androidx.databinding.adapters.TextViewBindingAdapter;
import app.settings.model.ColorCode;
import app.ui.bindings.ImageViewBindings;
import app.ui.bindings.TextViewBindings;

public class NewsItemBinding extends VeltaRioNewsItemBinding implements IndexedClickListener.ClickListener {

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    private static final SparseIntArray sparseIncludes = null;
    private final FrameLayout clickFrame;
    private final FrameLayout thumbnailFrame;
    // The long containing each element of the composite UI state
    // set bit on index represents a specific state of the UI element
    private long dirtyFlags = -1L;

    /**
     * A single listener covers the whole item, and onItemClick ignores its index.
     */
    private final View.OnClickListener clickListener;

    public NewsItemBinding(DataBindingComponent bindingComponent, View root) {
        // Five slots: 0 is the thumbnail frame, 1 the click frame, 2 the image, 3 the title and 4
        // the tinted second image, matching the casts below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, includedLayouts, sparseIncludes));
    }

    private NewsItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields, which here is just the lock-state
        // LiveData.
        super(bindingComponent, root, 1, (ImageView) bindings[2], (AIMImageView) bindings[4], (AimTextView) bindings[3]);
        image.setTag(null);
        thumbnail.setTag(null);
        thumbnailFrame = (FrameLayout) bindings[0];
        thumbnailFrame.setTag(null);
        clickFrame = (FrameLayout) bindings[1];
        clickFrame.setTag(null);
        title.setTag(null);
        setRootTag(root);
        // listeners
        clickListener = new IndexedClickListener(this, 1);
        // rebind dirty flags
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
            // Replaces the mask with 0x4. This bit lies inside both masks, 7 and 6, used by
            // executeBindings, and it is the only bit that attaches the click listener.
            dirtyFlags = 0x1L << 2;
        }
        requestRebind();
    }

    @Override
    public final void onItemClick(int position, View view) {

        // Clicks are ignored while no view model is set.
        VeltaRioNewsItemVM vm = mViewModel;
        boolean execute = vm != null;
        if (execute) {
            vm.onClick();
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object observable, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeLoading((MutableLiveData) observable, fieldId);
            default:
                return false;
        }
    }

    @Override
    public void setViewModel(VeltaRioNewsItemVM viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            // Bit 0x2 refreshes text, images and visibility but leaves the listener alone.
            dirtyFlags |= 0x1L << 1;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // The mask is copied and cleared under the lock; bits OR-ed in below change only the
            // local copy.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        VeltaRioNewsItemVM vm = this.mViewModel;
        long itemFlags = dirtyFlags & 7L;
        boolean imageIsMissing = false;
        int statusIconVisibility;
        RssItem rssNewsItem;
        String newsItemThumbnailUrl;
        String primaryColor;
        String styleRssTitleStringColor;
        Float styleRssTitleStringSize;
        String newsItemTitle;
        Integer featureIcon;
        String featureThumbnailUrl;
        if (itemFlags != 0L) {
            NewsItemVM newsItemVM;
            if (vm != null) {
                newsItemVM = vm.getNewsItemVM();
            } else {
                newsItemVM = null;
            }
            LiveData<Boolean> lockState;
            if (newsItemVM != null) {
                lockState = newsItemVM.getLockState();
            } else {
                lockState = null;
            }
            // Field 0 is registered again on every pass against the current NewsItemVM's lock
            // state, so a new view model moves the observer.
            updateLiveDataRegistration(0, lockState);
            // A null LiveData or a null value counts as not loading.
            boolean loading = ViewDataBinding.safeUnbox(lockState != null ? lockState.getValue() : null);
            if (itemFlags != 0L) {
                dirtyFlags |= loading ? 64L : 32L;
            }
            // The value is 0 (View.VISIBLE) when loading is true and 8 (View.GONE) otherwise, and
            // it is applied to the tinted image.
            statusIconVisibility = loading ? 0 : 8;

            // A lock-state change alone (0x1) skips this block: only the tinted image's visibility
            // is updated, while text and images stay as they are.
            long styleFlags = dirtyFlags & 6L;
            if (styleFlags != 0L) {
                ColorCode localPrimaryColor;
                Styles.Style style;
                Startup.Station.Feed feed;
                if (newsItemVM != null) {
                    // the colour for the news item
                    localPrimaryColor = newsItemVM.getPrimaryColor();
                    // get the Style
                    style = newsItemVM.getStyle();
                    // get the Feed
                    feed = newsItemVM.getFeed();
                    featureIcon = newsItemVM.getItemId();
                    // and get the RSS News Item
                    rssNewsItem = newsItemVM.getItem();
                } else {
                    rssNewsItem = null;
                    localPrimaryColor = null;
                    style = null;
                    feed = null;
                    featureIcon = null;
                }

                primaryColor = localPrimaryColor != null ? localPrimaryColor.getColor() : null;
                if (style != null) {
                    styleRssTitleStringSize = style.getRssTitleFontSize();
                    styleRssTitleStringColor = style.getRssTitleTextColorInverse();
                } else {
                    styleRssTitleStringColor = null;
                    styleRssTitleStringSize = null;
                }
                featureThumbnailUrl = feed != null ? feed.getThumbnailImageUrl() : null;
                if (rssNewsItem != null) {
                    newsItemTitle = rssNewsItem.getTitle();
                    newsItemThumbnailUrl = rssNewsItem.getThumbnailUrl();
                } else {
                    newsItemTitle = null;
                    newsItemThumbnailUrl = null;
                }
                // A missing thumbnail URL sets 0x10 so the full image URL is fetched below as a
                // fallback; a present one sets 0x8.
                if (newsItemThumbnailUrl == null) {
                    imageIsMissing = true;
                }
                if (styleFlags != 0L) {
                    if (imageIsMissing) {
                        dirtyFlags |= 0x10L;
                    } else {
                        dirtyFlags |= 8L;
                    }
                }
            } else {
                rssNewsItem = null;
                styleRssTitleStringSize = null;
                newsItemTitle = null;
                styleRssTitleStringColor = null;
                primaryColor = null;
                featureThumbnailUrl = null;
                featureIcon = null;
                newsItemThumbnailUrl = null;
            }
        } else {
            statusIconVisibility = 0;
            rssNewsItem = null;
            styleRssTitleStringSize = null;
            newsItemTitle = null;
            styleRssTitleStringColor = null;
            primaryColor = null;
            featureThumbnailUrl = null;
            featureIcon = null;
            newsItemThumbnailUrl = null;
        }

        // fall back to the item's image when it has no thumbnail
        String imageUrl = (dirtyFlags & 0x10L) != 0L && rssNewsItem != null ? rssNewsItem.getImageUrl() : null;
        long styleFlags = dirtyFlags & 6L;
        // Example: a null thumbnail URL with an image URL present yields the image URL, while a
        // present thumbnail URL is used as it is. When styleFlags is 0, nothing is loaded.
        String currentNewsThumbnailUrl = styleFlags != 0L ? (!imageIsMissing ? newsItemThumbnailUrl : imageUrl) : null;

        if (styleFlags != 0L) {
            // The feed's thumbnail URL and the item id key are passed along with the chosen URL.
            ImageBindingAdapter.loadImage(this.image, currentNewsThumbnailUrl, featureThumbnailUrl, featureIcon, null, null, null, null, null);
            ImageViewBindings.setImageTintFromString(this.thumbnail, primaryColor);
            TextViewBindings.setTextSizeSp(this.title, styleRssTitleStringSize);
            ColorBindingAdapters.setTextColor(this.title, styleRssTitleStringColor);
            TextViewBindingAdapter.setText(this.title, newsItemTitle);
        }
        if ((dirtyFlags & 7L) != 0L) {
            this.thumbnail.setVisibility(statusIconVisibility);
        }
        if ((dirtyFlags & (0x1L << 2)) != 0L) {
            this.clickFrame.setOnClickListener(clickListener);
        }
    }

    private boolean onChangeLoading(MutableLiveData<Boolean> loading, int fieldId) {
        // Any notification other than BR._all is ignored; returning true lets ViewDataBinding
        // schedule the rebind.
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only viewModel is accepted, and any other id returns false.
        if (app.ids.BR.viewModel == variableId) {
            setViewModel((VeltaRioNewsItemVM) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
