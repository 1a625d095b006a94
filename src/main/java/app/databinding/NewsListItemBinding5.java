/*
 * Binds a NewsListItemVM to a news row. The nested NewsItemVM supplies the title text and style,
 * the image URL, the tint and footer colours, and a lock-state LiveData that shows or hides the
 * image view. Setters and the LiveData callback OR bits into dirtyFlags and request a rebind.
 * executeBindings takes and clears those bits, derives extra choice bits while reading values, and
 * applies only what the bits cover. Clicks on the inner frame go through an IndexedClickListener
 * to onItemClick, which forwards them to the view model.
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

import com.renvolia.framework.mvvvm.ColorBindingAdapters;
import com.renvolia.framework.mvvvm.view.AIMAspectRatioFrameLayout;
import com.renvolia.framework.mvvvm.view.AIMImageView;
import com.renvolia.framework.mvvvm.view.AimTextView;
import com.renvolia.templateapp.core.startup.Startup;
import com.renvolia.templateapp.core.styles.Styles;
import com.renvolia.templateapp.viewmodel.adapter.news.NewsItemVM;
import com.renvolia.templateapp.viewmodel.adapter.news.NewsListItemVM;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.callback.IndexedClickListener;
import app.ids.BR;
import app.ids.ViewIds;
import app.image.ImageBindingAdapter;
import app.rss.RssItem;
import app.settings.model.ColorCode;
import app.ui.bindings.ImageViewBindings;
import app.ui.bindings.TextViewBindings;

public class NewsListItemBinding5 extends NewsListItemBinding4 implements IndexedClickListener.ClickListener {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot 7 is the container, a view with an id but no bound expression. It is only handed to
        // the superclass.
        sViewsWithIds.put(ViewIds.container, 7);
    }
    private final FrameLayout rootFrame;
    private final FrameLayout clickFrame;
    private final AIMAspectRatioFrameLayout aspectLayout;
    private final View.OnClickListener clickListener;
    /**
     * Bits: 0x1 means the lock-state LiveData changed, 0x2 means the view model was replaced, and
     * 0x4 means a full refresh. On its local copy only, executeBindings adds 0x8 or 0x10 for a
     * non-dark or dark style, 0x20 or 0x40 for a present or missing thumbnail URL, and 0x80 or
     * 0x100 for lock false or true.
     */
    private long dirtyFlags = -1;

    public NewsListItemBinding5(DataBindingComponent bindingComponent, View root) {
        // The 8 slots are the root frame, the click frame, the aspect layout and the five views
        // passed to the superclass.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private NewsListItemBinding5(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observed fields. Slot 0 holds the lock-state LiveData.
        super(bindingComponent, root, 1
                , (ImageView) bindings[3]
                , (AIMImageView) bindings[4]
                , (LinearLayout) bindings[7]
                , (LinearLayout) bindings[5]
                , (AimTextView) bindings[6]
        );
        this.thumbnail.setTag(null);
        this.image.setTag(null);
        this.footer.setTag(null);
        this.rootFrame = (FrameLayout) bindings[0];
        this.rootFrame.setTag(null);
        this.clickFrame = (FrameLayout) bindings[1];
        this.clickFrame.setTag(null);
        this.aspectLayout = (AIMAspectRatioFrameLayout) bindings[2];
        this.aspectLayout.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        // Created once here and attached in executeBindings only on a full refresh. onItemClick
        // ignores whatever id it receives.
        clickListener = new IndexedClickListener(this, 1);
        // 0x4 alone passes every mask in executeBindings, so the first pass sets every bound view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment: a full refresh already covers any bits that were pending.
                dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setViewModel(NewsListItemVM ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // 0x2 redoes everything except the click listener and aspect ratio. The listener reads
            // this.viewModel at click time, so it still reaches the new view model.
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeData((MutableLiveData<Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeData(MutableLiveData<Boolean> Data, int fieldId) {
        // Only BR._all marks 0x1 and returns true. Any other id returns false and causes no
        // rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The bits are snapshot and cleared under the lock, so an update made during this pass
        // schedules another pass.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // viewModel
        NewsListItemVM viewModel = this.viewModel;
        // viewModelStyle.getRssTitleFontSize()
        Float viewModelStyleRssTitleFontSize = null;
        // viewModelPrimaryColor.getColor()
        String viewModelImageTintColor = null;
        // viewModelFeed.getThumbnailImageUrl()
        String viewModelFeedThumbnailImageUrl = null;
        // viewModelItem.getTitle()
        String viewModelItemTitle = null;
        // viewModelItem.getThumbnailUrl() == null
        boolean viewModelIsThumbnailMissing = false;
        // visibility of the image, depending on the lock state
        int viewModelLockStateVisibility = 0;
        // viewModel.getNewsItemVM().getStyle()
        Styles.Style viewModelStyle = null;
        // viewModel.getNewsItemVM().getItem()
        RssItem viewModelItem = null;
        // viewModel.getNewsItemVM().getStyle().getRssTitleTextColor()
        String viewModelStyleRssTitleTextColor = null;
        // viewModel.getNewsItemVM().getItemId()
        Integer viewModelItemId = null;
        // viewModelItem.getThumbnailUrl()
        String viewModelItemThumbnailUrl = null;

        // Runs for any of 0x1, 0x2 or 0x4. The nested NewsItemVM is re-read even when only the
        // lock state changed, so the registration follows the current item.
        if ((dirtyFlags & 0x7L) != 0) {

                // read viewModel.getNewsItemVM()
                NewsItemVM viewModelItemVm = null;
                if (viewModel != null) {
                    viewModelItemVm = viewModel.getNewsItemVM();
                }

                // read viewModel.getNewsItemVM().getLockState()
                LiveData<Boolean> viewModelItemVmLockState = null;
                if (viewModelItemVm != null) {
                    viewModelItemVmLockState = viewModelItemVm.getLockState();
                }
                // Moves slot 0's observer to the current item's lock-state LiveData.
                updateLiveDataRegistration(0, viewModelItemVmLockState);

                // A null view model, item view model, LiveData or value all give false, so the
                // image view ends up GONE (8).
                boolean viewModelItemVmLockStateGetValueJavaLangObjectUnboxed = ViewDataBinding.safeUnbox(viewModelItemVmLockState != null ? viewModelItemVmLockState.getValue() : null);
                if ((dirtyFlags & 0x7L) != 0) {
                    if (viewModelItemVmLockStateGetValueJavaLangObjectUnboxed) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }
                // the image is only shown while the lock state is true
                viewModelLockStateVisibility = viewModelItemVmLockStateGetValueJavaLangObjectUnboxed ? 0 : 8;

                // These values depend only on the view model. A lock-only update skips them and
                // leaves them null, and the views that use them are skipped under the same 0x6
                // test.
                if ((dirtyFlags & 0x6L) != 0) {
                        ColorCode viewModelPrimaryColor = null;
                        Startup.Station.Feed viewModelFeed = null;
                        if (viewModelItemVm != null) {
                            viewModelPrimaryColor = viewModelItemVm.getPrimaryColor();
                            viewModelStyle = viewModelItemVm.getStyle();
                            viewModelFeed = viewModelItemVm.getFeed();
                            viewModelItemId = viewModelItemVm.getItemId();
                            viewModelItem = viewModelItemVm.getItem();
                        }
                        // The tint is a colour string, or null when there is no primary colour.
                        viewModelImageTintColor = viewModelPrimaryColor != null ? viewModelPrimaryColor.getColor() : null;

                        Styles.StyleType viewModelStyleType = null;
                        if (viewModelStyle != null) {
                            viewModelStyleType = viewModelStyle.getType();
                            viewModelStyleRssTitleFontSize = viewModelStyle.getRssTitleFontSize();
                            viewModelStyleRssTitleTextColor = viewModelStyle.getRssTitleTextColor();
                        }
                        viewModelFeedThumbnailImageUrl = viewModelFeed != null ? viewModelFeed.getThumbnailImageUrl() : null;
                        if (viewModelItem != null) {
                            viewModelItemTitle = viewModelItem.getTitle();
                            viewModelItemThumbnailUrl = viewModelItem.getThumbnailUrl();
                        }

                        // read viewModelStyleType == DARK
                        boolean viewModelStyleTypeDARK = (viewModelStyleType) == (Styles.StyleType.DARK);
                        // Example: a non-null thumbnail URL sets 0x20 and that URL is loaded. A
                        // null one sets 0x40, which makes the next step read getImageUrl instead.
                        viewModelIsThumbnailMissing = viewModelItemThumbnailUrl == null;
                        if ((dirtyFlags & 0x6L) != 0) {
                            // Exactly one of 0x8 and 0x10 is set here, so the 0x18 test for the
                            // footer colour passes whenever this block ran, whether the style is
                            // dark or not.
                            if (viewModelStyleTypeDARK) {
                                    dirtyFlags |= 0x10L;
                            }
                            else {
                                    dirtyFlags |= 0x8L;
                            }
                        }
                        if ((dirtyFlags & 0x6L) != 0) {
                            if (viewModelIsThumbnailMissing) {
                                    dirtyFlags |= 0x40L;
                            }
                            else {
                                    dirtyFlags |= 0x20L;
                            }
                        }
                }
        }

        // viewModelItem.getImageUrl()
        String viewModelItemImageUrl = (dirtyFlags & 0x40L) != 0 && viewModelItem != null ? viewModelItem.getImageUrl() : null;
        // viewModelStyle.getSecondaryBackgroundColor()
        String viewModelSecondaryBackgroundColor = (dirtyFlags & 0x18L) != 0 && viewModelStyle != null ? viewModelStyle.getSecondaryBackgroundColor() : null;
        // read ${viewModelIsThumbnailMissing} ? ${viewModelItemImageUrl} : ${viewModelItemThumbnailUrl}
        String viewModelImageUrl = null;
        // getImageUrl is called only when the thumbnail URL was null. If both URLs are null, the
        // URL passed on is null.
        if ((dirtyFlags & 0x6L) != 0) {
            viewModelImageUrl = viewModelIsThumbnailMissing ? viewModelItemImageUrl : viewModelItemThumbnailUrl;
        }
        else {
            // Keeps the footer colour null on passes where the view model did not change.
            viewModelSecondaryBackgroundColor = null;
        }

        if ((dirtyFlags & 0x6L) != 0) {

            // Passes the chosen URL, the feed-level thumbnail URL and the item id, followed by
            // five null arguments.
            ImageBindingAdapter.loadImage(this.thumbnail, viewModelImageUrl, viewModelFeedThumbnailImageUrl, viewModelItemId, null, null, null, null, null);

            ImageViewBindings.setImageTintFromString(this.image, viewModelImageTintColor);

            // The footer takes the style's secondary background colour, or null when there is no
            // style.
            ColorBindingAdapters.setBackgroundColor(this.footer, viewModelSecondaryBackgroundColor);

            TextViewBindingAdapter.setText(this.title, viewModelItemTitle);

            ColorBindingAdapters.setTextColor(this.title, viewModelStyleRssTitleTextColor);

            // Title text, colour and size each come out null when their source object is null.
            TextViewBindings.setTextSizeSp(this.title, viewModelStyleRssTitleFontSize);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // Applied on every pass, including lock-only updates from 0x1.
            this.image.setVisibility(viewModelLockStateVisibility);
        }
        if ((dirtyFlags & 0x4L) != 0) {

            this.clickFrame.setOnClickListener(clickListener);
            // The click listener and the fixed 1.6 ratio are set only on a full refresh, since
            // neither depends on the view model.
            this.aspectLayout.setAspectRatio(1.6F);
        }
    }
    @Override
    public final void onItemClick(int itemId, View eventSource) {
        // viewModel
        NewsListItemVM viewModel = this.viewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;

        viewModelJavaLangObjectNull = (viewModel) != (null);
        // A click with no view model bound is dropped. itemId and eventSource are not used.
        if (viewModelJavaLangObjectNull) {

            viewModel.onItemClick();
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only BR.viewModel is accepted. Any other id returns false and changes nothing.
        if (app.ids.BR.viewModel == variableId) {
            setViewModel((NewsListItemVM) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
