/*
 * Binds one news list row to a NewsListItemVM. setViewModel, or a change in either of two observed
 * Boolean LiveData, sets bits in mDirtyFlags and requests a rebind. executeBindings then reads
 * only the dirty groups from the view model and its NewsItemVM and pushes them into the inherited
 * views. The thumbnail's visibility follows the news item's getLockState LiveData, and the icon's
 * visibility follows the view model's getShowImage LiveData. A tap on the row comes back through
 * an IndexedClickListener with index 1 and is forwarded to the view model's onItemClick.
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

import app.ui.bindings.ImageViewBindings;
import app.ui.bindings.TextViewBindings;
import app.callback.IndexedClickListener;
import com.renvolia.framework.mvvvm.ColorBindingAdapters;
import com.renvolia.framework.mvvvm.view.AIMImageView;
import com.renvolia.framework.mvvvm.view.AimTextView;
import com.renvolia.templateapp.core.startup.Startup;
import com.renvolia.templateapp.core.styles.Styles;
import com.renvolia.templateapp.viewmodel.adapter.news.NewsItemVM;
import com.renvolia.templateapp.viewmodel.adapter.news.NewsListItemVM;
import app.ids.BR;
import app.ids.ViewIds;
import app.image.ImageBindingAdapter;
import app.rss.RssItem;
import app.settings.model.ColorCode;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class NewsListItemBinding3 extends NewsListItemBinding2 implements IndexedClickListener.ClickListener {

    /**
     * Null because the layout has no included layouts for mapBindings to resolve.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps views that have an id but no binding expression to their slot in the array that
     * mapBindings fills.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // info_layout is found by id and lands in slot 8, which the constructor passes on to the
        // base class.
        sViewsWithIds.put(ViewIds.info_layout, 8);
    }

    /**
     * Starts with every bit set, but the constructor's invalidateAll replaces it with 0x8, so the
     * first pass binds every group. All reads and writes happen under synchronized(this).
     */
    private long mDirtyFlags = -1L;

    private final LinearLayout rootLayout;
    /**
     * One listener for the row, created once and attached only on a pass that carries the 0x8 bit.
     */
    private final View.OnClickListener mCallback1;

    public NewsListItemBinding3(DataBindingComponent bindingComponent, View root) {
        // mapBindings fills 9 slots: 0 is the root, 1 to 7 are the bound views, and 8 is
        // info_layout from sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private NewsListItemBinding3(DataBindingComponent bindingComponent, View root, Object[] bindings
            ) {
        // The 2 is the number of observable local fields, matching the two slots handled in
        // onFieldChange.
        super(bindingComponent, root, 2
            , (ImageView) bindings[2]
            , (AIMImageView) bindings[3]
            , (AIMImageView) bindings[6]
            , (FrameLayout) bindings[7]
            , (FrameLayout) bindings[8]
            , (LinearLayout) bindings[1]
            , (AimTextView) bindings[5]
            , (AimTextView) bindings[4]
            );
        // The tags were needed only by mapBindings to find each view, so they are cleared once the
        // views are held in fields.
        this.icon.setTag(null);
        this.thumbnail.setTag(null);
        this.badge.setTag(null);
        this.frameOne.setTag(null);
        this.row.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        // Stores this binding on the root view so the binding can later be looked up from the
        // view.
        setRootTag(root);
        // Index 1 is handed back as the position argument of onItemClick.
        this.mCallback1 = new IndexedClickListener(this, 1);
        // Runs after every field is set, because it schedules a pass that reads them.
        invalidateAll();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any bit is set, for example between setViewModel and the next
            // executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. 0x8 alone is enough, because every group mask checked
                // in executeBindings includes 0x8.
                mDirtyFlags = 8L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateLiveDataRegistration: 0 is the lock-state
        // LiveData and 1 is the show-image LiveData. Returning true asks for a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeFirstLiveData((MutableLiveData<Boolean>) object, fieldId);
            case 1 :
                return onChangeSecondLiveData((MutableLiveData<Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeSecondLiveData(MutableLiveData<Boolean> SecondLiveData, int fieldId) {
        // Only a whole-value change (BR._all) marks 0x2, the icon-visibility group; any other id
        // is ignored.
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeFirstLiveData(MutableLiveData<Boolean> FirstLiveData, int fieldId) {
        // Only a whole-value change marks 0x1, the thumbnail-visibility group.
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void onItemClick(int position, View view) {
        // localize variables for thread safety
        // viewModel
        NewsListItemVM viewModel = this.viewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // With no view model set, the tap does nothing. The position is not checked because this
        // class creates only one listener.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


            viewModel.onItemClick();
        }
    }
    @Override
    public void setViewModel(NewsListItemVM ViewModel) {
        // The field is written before 0x4 is marked, so the pass that follows reads the new view
        // model.
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared under the lock, so a change that arrives during
            // binding sets fresh bits and causes another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Dirty bits: 0x1 thumbnail LiveData, 0x2 icon LiveData, 0x4 view model, 0x8 first bind;
        // higher bits record which side of a conditional was taken.
        NewsListItemVM viewModel = this.viewModel;
        int thumbnailVisibility;
        RssItem newsRssItem;
        String rssItemImageUrl;
        int iconVisibility;
        String newsColorCodeColor;
        String newsTitle;
        Float newsStyleListTitleFontSize;
        String feedThumbnailImageUrl;
        Integer newsPlaceholderResId;
        String newsDetailText;
        String newsStyleListDetailTextColor;
        String newsStyleListSeparatorColor;
        Float newsStyleListDetailFontSize;
        String newsStyleListTitleTextColor;
        boolean rssItemImageUrlMissing;
        // 0xf covers all four source bits. With none set, every value stays null or 0 and nothing
        // below is applied.
        if ((dirtyFlags & 0xfL) != 0) {
            // 0xd is the thumbnail LiveData, the view model and the first bind: the groups that
            // need the news item.
            long newsDirtyFlags = dirtyFlags & 0xdL;
            readNews: {
                if (newsDirtyFlags != 0) {
                    NewsItemVM news;
                    if (viewModel != null) {
                        news = viewModel.getNewsItemVM();
                    } else {
                        news = null;
                    }
                    LiveData newsThumbnailVisible;
                    if (news != null) {
                        newsThumbnailVisible = news.getLockState();
                    } else {
                        newsThumbnailVisible = null;
                    }
                    // Re-registering slot 0 on every such pass moves the observer to the current
                    // item's LiveData, or drops it when the item or LiveData is null.
                    updateLiveDataRegistration(0, newsThumbnailVisible);
                    // safeUnbox turns a null LiveData or an unset value into false, so the
                    // thumbnail stays GONE until the value is true.
                    boolean thumbnailVisible = ViewDataBinding.safeUnbox(newsThumbnailVisible != null ? (Boolean) newsThumbnailVisible.getValue() : null);
                    if (newsDirtyFlags != 0) {
                        dirtyFlags |= thumbnailVisible ? 512L : 256L;
                    }
                    thumbnailVisibility = thumbnailVisible ? View.VISIBLE : View.GONE;
                    // 0xc is the view model or the first bind, so a pass caused only by the
                    // lock-state LiveData (0x1) skips re-reading text and style.
                    long styleDirtyFlags = dirtyFlags & 0xcL;
                    if (styleDirtyFlags != 0) {
                        ColorCode newsColorCode;
                        Styles.Style newsStyle;
                        Startup.Station.Feed newsFeed;
                        if (news != null) {
                            newsColorCode = news.getPrimaryColor();
                            newsTitle = news.getTitle();
                            newsStyle = news.getStyle();
                            newsFeed = news.getFeed();
                            newsPlaceholderResId = news.getItemId();
                            newsDetailText = news.getFormattedDate();
                            newsRssItem = news.getItem();
                        } else {
                            newsRssItem = null;
                            newsColorCode = null;
                            newsTitle = null;
                            newsStyle = null;
                            newsFeed = null;
                            newsPlaceholderResId = null;
                            newsDetailText = null;
                        }
                        if (newsColorCode != null) {
                            newsColorCodeColor = newsColorCode.getColor();
                        } else {
                            newsColorCodeColor = null;
                        }
                        if (newsStyle != null) {
                            newsStyleListDetailTextColor = newsStyle.getListDetailTextColor();
                            newsStyleListSeparatorColor = newsStyle.getListSeparatorColor();
                            newsStyleListDetailFontSize = newsStyle.getListDetailFontSize();
                            newsStyleListTitleTextColor = newsStyle.getListTitleTextColor();
                            newsStyleListTitleFontSize = newsStyle.getListTitleFontSize();
                        } else {
                            newsStyleListTitleFontSize = null;
                            newsStyleListDetailTextColor = null;
                            newsStyleListSeparatorColor = null;
                            newsStyleListDetailFontSize = null;
                            newsStyleListTitleTextColor = null;
                        }
                        if (newsFeed != null) {
                            feedThumbnailImageUrl = newsFeed.getThumbnailImageUrl();
                        } else {
                            feedThumbnailImageUrl = null;
                        }
                        if (newsRssItem != null) {
                            rssItemImageUrl = newsRssItem.getImageUrl();
                        } else {
                            rssItemImageUrl = null;
                        }
                        // Sets 0x20 when getImageUrl returns null and 0x10 otherwise. Only 0x20
                        // later allows getThumbnailUrl to be read.
                        rssItemImageUrlMissing = rssItemImageUrl == null;
                        if (styleDirtyFlags != 0) {
                            if (rssItemImageUrlMissing) {
                                dirtyFlags |= 0x20L;
                            } else {
                                dirtyFlags |= 0x10L;
                            }
                        }
                        // Leaving by break keeps the values just read; falling through would null
                        // them.
                        break readNews;
                    }
                    // Reached when only the lock-state LiveData changed. thumbnailVisibility keeps
                    // its value, and the style values nulled below are not applied because
                    // styleFlags is zero.
                    rssItemImageUrlMissing = false;
                } else {
                    // This 0 is never applied, because the 0xd check before setVisibility fails on
                    // this path.
                    thumbnailVisibility = 0;
                    rssItemImageUrlMissing = false;
                }
                newsRssItem = null;
                newsColorCodeColor = null;
                newsTitle = null;
                newsStyleListTitleFontSize = null;
                feedThumbnailImageUrl = null;
                newsPlaceholderResId = null;
                newsDetailText = null;
                newsStyleListDetailTextColor = null;
                newsStyleListSeparatorColor = null;
                newsStyleListDetailFontSize = null;
                newsStyleListTitleTextColor = null;
                rssItemImageUrl = null;
            }
            // 0xe is the icon LiveData, the view model and the first bind.
            long iconDirtyFlags = dirtyFlags & 0xeL;
            if (iconDirtyFlags != 0) {
                LiveData viewModelIconVisible;
                if (viewModel != null) {
                    viewModelIconVisible = viewModel.getShowImage();
                } else {
                    viewModelIconVisible = null;
                }
                // Slot 1 follows the view model's current show-image LiveData, and a null view
                // model unregisters it.
                updateLiveDataRegistration(1, viewModelIconVisible);
                boolean iconVisible = ViewDataBinding.safeUnbox(viewModelIconVisible != null ? (Boolean) viewModelIconVisible.getValue() : null);
                if (iconDirtyFlags != 0) {
                    dirtyFlags |= iconVisible ? 128L : 64L;
                }
                iconVisibility = iconVisible ? View.VISIBLE : View.GONE;
            } else {
                iconVisibility = 0;
            }
        } else {
            newsColorCodeColor = null;
            newsRssItem = null;
            feedThumbnailImageUrl = null;
            newsPlaceholderResId = null;
            rssItemImageUrl = null;
            newsTitle = null;
            newsStyleListTitleFontSize = null;
            newsDetailText = null;
            newsStyleListDetailTextColor = null;
            newsStyleListSeparatorColor = null;
            newsStyleListDetailFontSize = null;
            newsStyleListTitleTextColor = null;
            iconVisibility = 0;
            thumbnailVisibility = 0;
            rssItemImageUrlMissing = false;
        }
        // the fallback image is only read when the primary image url is missing
        String rssItemFallbackImageUrl = (0x20L & dirtyFlags) != 0 && newsRssItem != null ? newsRssItem.getThumbnailUrl() : null;
        long styleFlags = 0xcL & dirtyFlags;
        String iconImageUrl = styleFlags != 0 ? rssItemImageUrlMissing ? rssItemFallbackImageUrl : rssItemImageUrl : null;
        if ((0xeL & dirtyFlags) != 0) {
            this.icon.setVisibility(iconVisibility);
        }
        if (styleFlags != 0) {
            // Passes the chosen url, the feed's thumbnail url and the item id as placeholder, with
            // the last five arguments as null.
            ImageBindingAdapter.loadImage(this.icon, iconImageUrl, feedThumbnailImageUrl, newsPlaceholderResId, null, null, null, null, null);
            // The same primary color tints both the thumbnail and the badge.
            ImageViewBindings.setImageTintFromString(this.thumbnail, newsColorCodeColor);
            ImageViewBindings.setImageTintFromString(this.badge, newsColorCodeColor);
            ColorBindingAdapters.setBackgroundColor(this.frameOne, newsStyleListSeparatorColor);
            // titleText takes the style's detail font size and color and the formatted date;
            // subtitleText below takes the title size, title color and getTitle.
            TextViewBindings.setTextSizeSp(this.titleText, newsStyleListDetailFontSize);
            ColorBindingAdapters.setTextColor(this.titleText, newsStyleListDetailTextColor);
            TextViewBindingAdapter.setText(this.titleText, newsDetailText);
            TextViewBindings.setTextSizeSp(this.subtitleText, newsStyleListTitleFontSize);
            ColorBindingAdapters.setTextColor(this.subtitleText, newsStyleListTitleTextColor);
            TextViewBindingAdapter.setText(this.subtitleText, newsTitle);
        }
        if ((0xdL & dirtyFlags) != 0) {
            this.thumbnail.setVisibility(thumbnailVisibility);
        }
        if ((dirtyFlags & 0x8L) != 0) {
            // mCallback1 never changes, so it is attached only on the full pass that carries 0x8.
            this.row.setOnClickListener(mCallback1);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only BR.viewModel is accepted; any other id returns false so the caller knows it was not
        // handled.
        if (app.ids.BR.viewModel == variableId) {
            setViewModel((NewsListItemVM) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
