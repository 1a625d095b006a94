/*
 * Binds a NewsListItemVM to a news list cell. The cell has an icon image, a tinted image whose
 * visibility follows the item's lock state, a title text, and a clickable frame inside a
 * fixed-ratio layout. Bit 0x1 tracks the lock-state LiveData, 0x2 the view model and 0x4 a full
 * invalidation. executeBindings reads the nested NewsItemVM with its RssItem, style, feed and
 * colour, and writes only the views whose bits are set. Clicks on the frame return through
 * onItemClick and go on to the view model.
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
import com.renvolia.framework.mvvvm.view.AIMAspectRatioFrameLayout;
import com.renvolia.framework.mvvvm.view.AIMImageView;
import com.renvolia.framework.mvvvm.view.AimTextView;
import com.renvolia.templateapp.core.startup.Startup;
import com.renvolia.templateapp.core.styles.Styles;
import com.renvolia.templateapp.viewmodel.adapter.news.NewsItemVM;
import com.renvolia.templateapp.viewmodel.adapter.news.NewsListItemVM;

import app.ui.bindings.ImageViewBindings;
import app.ui.bindings.TextViewBindings;
import app.callback.IndexedClickListener;
import app.image.ImageBindingAdapter;
import app.ids.BR;
import app.rss.RssItem;
import androidx.databinding.adapters.TextViewBindingAdapter;
import app.settings.model.ColorCode;

public class NewsListItemBinding7 extends NewsListItemBinding6 implements IndexedClickListener.ClickListener {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewIdMap = null;
    private final AIMAspectRatioFrameLayout aspectRatioLayout;
    private final FrameLayout frameLayout;
    private final View.OnClickListener clickListener;
    private long dirtyFlags = -1L;

    public NewsListItemBinding7(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 5, includes, viewIdMap));
    }

    private NewsListItemBinding7(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // The 1 is the single observed LiveData slot, the lock state, registered as slot 0 in
        // executeBindings.
        super(bindingComponent, view, 1
                , (ImageView) bindings[2]
                , (AIMImageView) bindings[4]
                , (AimTextView) bindings[3]
        );
        this.iconImage.setTag(null);
        this.imageView.setTag(null);
        this.aspectRatioLayout = (AIMAspectRatioFrameLayout) bindings[0];
        this.aspectRatioLayout.setTag(null);
        this.frameLayout = (FrameLayout) bindings[1];
        this.frameLayout.setTag(null);
        this.titleText.setTag(null);
        setRootTag(view);
        // listeners
        clickListener = new IndexedClickListener(this, 1);
        invalidateAll();
    }

    private boolean onVisibleChanged(MutableLiveData<Boolean> viewModelNewsItemVMLockStateVisible, int fieldId) {
        // Only a BR._all notification from the lock-state LiveData marks bit 0x1; any other field
        // id returns false.
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onVisibleChanged((MutableLiveData<Boolean>) object, fieldId);
        }
        return false;
    }

    /**
     * Flag for invalidate needed.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0)
                return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 alone is enough here because every mask in executeBindings contains it.
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    /**
     * Callback methods.
     */
    @Override
    public final void onItemClick(int sourceId, View view) {
        // sourceId is not checked because only one listener exists; a click before any view model
        // is set does nothing.
        NewsListItemVM viewModel = this.mViewModel;
        boolean viewModelNotNull = viewModel != null;
        if (viewModelNotNull) {
            viewModel.onItemClick();
        }
    }

    @Override
    public void setViewModel(NewsListItemVM viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            // Bit 0x2 falls inside both the 0x7 and the 0x6 masks, so the lock state, colours,
            // style, feed and item are all reread on the next pass.
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long suppressBitFlags;
        synchronized (this) {
            suppressBitFlags = dirtyFlags;
            dirtyFlags = 0L;
        }
        NewsListItemVM vm = this.mViewModel;
        // 0x7 covers lock state, view model and full rebind. The nested 0x6 test below narrows the
        // work to passes that also need the item data.
        long visibleFlags = suppressBitFlags & 0x7L;
        // set when the item has no thumbnail, so its image url is used instead
        boolean thumbnailUrlMissing = false;
        int logoVisibleAndroidViewViewGroupLayoutParamsW = 0;
        RssItem item = null;
        String thumbnailUrlItem = null;
        String bg_primaryColourFeed = null;
        String rssListTitleTextColor = null;
        Float rssTitleFontSize = null;
        String title = null;
        Integer itemId = null;
        String thumbnailImageUrlFeed = null;
        if (visibleFlags != 0L) {
            NewsItemVM newsItemVM;
            if (vm != null) {
                newsItemVM = vm.getNewsItemVM();
            } else {
                newsItemVM = null;
            }
            LiveData visible;
            if (newsItemVM != null) {
                visible = newsItemVM.getLockState();
            } else {
                visible = null;
            }
            // Registers slot 0 on the current NewsItemVM's lock state, moving the observer when
            // the view model or its NewsItemVM has changed.
            updateLiveDataRegistration(0, visible);
            boolean booleanBooleanFalseBooleanTrue2 = ViewDataBinding.safeUnbox(visible != null ? (Boolean) visible.getValue() : null);
            if (visibleFlags != 0L) {
                suppressBitFlags |= booleanBooleanFalseBooleanTrue2 ? 0x40L : 0x20L;
            }
            // true gives 0 (View.VISIBLE), while false or null gives 8 (View.GONE). Example: a
            // lock state of true makes imageView visible.
            logoVisibleAndroidViewViewGroupLayoutParamsW = booleanBooleanFalseBooleanTrue2 ? 0 : 8;
            // Example: a lock-state-only change leaves flags at 0x1, so this test fails and the
            // pass only updates imageView visibility.
            long itemFlags = suppressBitFlags & 0x6L;
            if (itemFlags != 0L) {
                ColorCode primaryColor;
                Styles.Style style;
                Startup.Station.Feed feed;
                if (newsItemVM != null) {
                    primaryColor = newsItemVM.getPrimaryColor();
                    style = newsItemVM.getStyle();
                    feed = newsItemVM.getFeed();
                    // itemId and item are assigned only when a NewsItemVM exists; otherwise they
                    // keep their null defaults, as do the style values when style is null.
                    itemId = newsItemVM.getItemId();
                    item = newsItemVM.getItem();
                } else {
                    primaryColor = null;
                    style = null;
                    feed = null;
                }
                bg_primaryColourFeed = primaryColor != null ? primaryColor.getColor() : null;
                if (style != null) {
                    rssTitleFontSize = style.getRssTitleFontSize();
                    rssListTitleTextColor = style.getRssTitleTextColorInverse();
                }
                thumbnailImageUrlFeed = feed != null ? feed.getThumbnailImageUrl() : null;
                if (item != null) {
                    title = item.getTitle();
                    thumbnailUrlItem = item.getThumbnailUrl();
                }
                if (thumbnailUrlItem == null) {
                    thumbnailUrlMissing = true;
                }
                if (itemFlags != 0L) {
                    // Bit 0x10 records a missing thumbnail so the image URL is read below; 0x8
                    // marks the opposite case.
                    suppressBitFlags |= thumbnailUrlMissing ? 0x10L : 0x8L;
                }
            }
        }
        // Example: an item whose thumbnail is null and whose image URL is "a.jpg" yields "a.jpg".
        // With no item at all, the result stays null.
        String imageUrlItem = (suppressBitFlags & 0x10L) != 0L && item != null ? item.getImageUrl() : null;
        long bindFlags = suppressBitFlags & 0x6L;
        // Uses the item's thumbnail when present, else its image URL. Outside a 0x6 pass this is
        // null, but loadImage is not called then.
        String thumbnailImageUrl = bindFlags != 0L ? (!thumbnailUrlMissing ? thumbnailUrlItem : imageUrlItem) : null;
        if (bindFlags != 0L) {
            // The feed's thumbnail URL and the item id go to loadImage alongside the chosen URL;
            // the remaining arguments are null.
            ImageBindingAdapter.loadImage(this.iconImage, thumbnailImageUrl, thumbnailImageUrlFeed, itemId, null, null, null, null, null);
            ImageViewBindings.setImageTintFromString(this.imageView, bg_primaryColourFeed);
            TextViewBindings.setTextSizeSp(this.titleText, rssTitleFontSize);
            ColorBindingAdapters.setTextColor(this.titleText, rssListTitleTextColor);
            TextViewBindingAdapter.setText(this.titleText, title);
        }
        if ((suppressBitFlags & 0x7L) != 0L) {
            this.imageView.setVisibility(logoVisibleAndroidViewViewGroupLayoutParamsW);
        }
        if ((suppressBitFlags & 0x4L) != 0L) {
            // Aspect ratio and click listener depend on no variable, so they are set only on a
            // full rebind.
            this.aspectRatioLayout.setAspectRatio(1.6F);
            this.frameLayout.setOnClickListener(clickListener);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (app.ids.BR.viewModel == variableId) {
            setViewModel((NewsListItemVM) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
