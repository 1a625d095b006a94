/*
 * Binds one YouTube list row to a YouTubeListItemVM: a thumbnail with a fallback image URL, a
 * tinted channel icon and badge, published text and a video title, and a click handler on the info
 * layout. The row's inner item view model supplies style, video item, color and feed through plain
 * getters. It also supplies one LiveData, from getLockState in slot 0, which decides whether the
 * channel icon is shown. mDirtyFlags holds three bits: 0x1 for that LiveData, 0x2 for a new view
 * model and 0x4 for full invalidation. executeBindings adds more bits to its local copy only, to
 * record which thumbnail source was chosen for the pass.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import app.ui.bindings.ImageViewBindings;
import app.ui.bindings.TextViewBindings;
import app.callback.IndexedClickListener;
import app.settings.model.ColorCode;
import com.renvolia.framework.mvvvm.ColorBindingAdapters;
import com.renvolia.framework.mvvvm.view.AIMImageView;
import com.renvolia.framework.mvvvm.view.AimTextView;
import com.renvolia.templateapp.core.startup.Startup;
import com.renvolia.templateapp.core.styles.Styles;
import com.renvolia.templateapp.viewmodel.adapter.youtube.YouTubeItemVM;
import com.renvolia.templateapp.viewmodel.adapter.youtube.YouTubeListItemVM;
import app.ids.BR;
import app.ids.ViewIds;
import app.image.ImageBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import app.youtube2.VideoItem;

public class YouTubeListItemBinding2 extends YouTubeListItemBinding implements IndexedClickListener.ClickListener {

    /**
     * No included layouts; the image container is located by ID into slot 8 and passed to the base
     * class without being bound.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(ViewIds.imageContainer, 8);
    }
    // views
    private final LinearLayout mRoot;
    // listeners
    private final View.OnClickListener mCallback;
    // dirty flags
    private long mDirtyFlags = -1L;

    public YouTubeListItemBinding2(DataBindingComponent bindingComponent, View root) {
        // Nine slots: 0 is the root LinearLayout, 1 to 7 are the tagged views, and 8 is the
        // ID-only image container.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private YouTubeListItemBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 is the number of observed local fields, matching slot 0 in onFieldChange.
        super(bindingComponent, root, 1
                , (android.widget.ImageView) bindings[2]
                , (AIMImageView) bindings[3]
                , (AIMImageView) bindings[6]
                , (android.widget.FrameLayout) bindings[7]
                , (android.widget.FrameLayout) bindings[8]
                , (android.widget.LinearLayout) bindings[1]
                , (AimTextView) bindings[5]
                , (AimTextView) bindings[4]
        );
        this.thumbnail.setTag(null);
        this.channelIcon.setTag(null);
        this.badgeImage.setTag(null);
        this.thumbnailFrame.setTag(null);
        this.infoLayout.setTag(null);
        this.mRoot = (android.widget.LinearLayout) bindings[0];
        this.mRoot.setTag(null);
        this.titleText.setTag(null);
        this.descriptionText.setTag(null);
        setRootTag(root);
        // listeners
        mCallback = new IndexedClickListener(this, 1);
        // The listener created just above carries source id 1 and routes info layout clicks back
        // into onItemClick; it is created before this call so the full pass can attach it.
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
        synchronized(this) {
            // This is an assignment, not an OR, because 0x4 alone covers every check in
            // executeBindings: the masks 0x7, 0x6 and 0x4 all contain it.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeVmLoading((androidx.lifecycle.MutableLiveData<Boolean>) object, fieldId);
        }
        return false;
    }
    /**
     * A whole-object change of the lock-state LiveData sets 0x1, which reaches only the 0x7
     * checks, so such a change just re-reads the value and updates the channel icon visibility.
     */
    private boolean onChangeVmLoading(androidx.lifecycle.MutableLiveData<Boolean> VmLoading, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    // Listener Stub Implementations
    @Override
    public final void onItemClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // vm
        YouTubeListItemVM vm = viewModel;

        // The model is read at click time; with no model the click does nothing.
        if ((vm) != (null)) {
            vm.onClick();
        }
    }
    // Setter
    @Override
    public void setViewModel(YouTubeListItemVM ViewModel) {

        this.viewModel = ViewModel;
        synchronized (this) {
            // 0x2 is in the 0x6 and 0x7 masks but not the 0x4 listener check, so a new model
            // re-reads all content without attaching the click listener again.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Bits are copied and cleared under the lock; the local bits 0x8 to 0x40 added later
            // are never written back to mDirtyFlags.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // vm
        YouTubeListItemVM vm = viewModel;
        // vm.title
        String vmTitle = null;
        // vmItemViewModelStyleListSeparatorColor
        String vmItemViewModelStyleListSeparatorColor = null;
        // vmItemViewModelStyleListDetailTextColor
        String vmItemViewModelStyleListDetailTextColor = null;
        // vmItemViewModelStyleListTitleFontSize
        Float vmItemViewModelStyleListTitleFontSize = null;
        // vmItemViewModelStyleListDetailFontSize
        Float vmItemViewModelStyleListDetailFontSize = null;
        // vmItemViewModelStyleListTitleTextColor
        String vmItemViewModelStyleListTitleTextColor = null;
        // vmItemViewModelVideoItem
        VideoItem vmItemViewModelVideoItem = null;
        // vmItemViewModelVideoItemTitle
        String vmItemViewModelVideoItemTitle = null;
        // vmItemViewModelVideoItemThumbnailUrl
        String vmItemViewModelVideoItemThumbnailUrl = null;
        // vmItemViewModelPrimaryColorColor
        String vmItemViewModelPrimaryColorColor = null;
        // vmItemViewModelFeedThumbnailImageUrl
        String vmItemViewModelFeedThumbnailImageUrl = null;
        // vm.itemViewModel.videoItem.thumbnailUrl == null
        boolean vmItemViewModelThumbnailUrlMissing = false;
        // vmLoading ? View.VISIBLE : View.GONE
        int vmLoadingVisibility = 0;

        // 0x7 matches any stored bit; the inner item view model is read on every pass because the
        // lock-state LiveData is fetched from it.
        if ((dirtyFlags & 0x7L) != 0) {

                // read vm.itemViewModel
                YouTubeItemVM vmItemViewModel = (vm != null) ? vm.getViewModel() : null;

                // 0x6 (new model or full invalidation) gates every value from plain getters; a
                // LiveData-only pass (0x1) leaves them null and skips the 0x6 view updates, so
                // those views keep their earlier content.
                if ((dirtyFlags & 0x6L) != 0) {
                    Styles.Style vmItemViewModelStyle = null;
                    ColorCode vmItemViewModelPrimaryColor = null;
                    Startup.Station.Feed vmItemViewModelFeed = null;
                    if (vmItemViewModel != null) {
                        // read vm.itemViewModel.style
                        vmItemViewModelStyle = vmItemViewModel.getStyle();
                        // read vm.itemViewModel.videoItem
                        vmItemViewModelVideoItem = vmItemViewModel.getItem();
                        // read vm.itemViewModel.primaryColor
                        vmItemViewModelPrimaryColor = vmItemViewModel.getPrimaryColor();
                        // read vm.itemViewModel.feed
                        vmItemViewModelFeed = vmItemViewModel.getFeed();
                    }
                    if (vmItemViewModelStyle != null) {
                        vmItemViewModelStyleListSeparatorColor = vmItemViewModelStyle.getListSeparatorColor();
                        vmItemViewModelStyleListDetailTextColor = vmItemViewModelStyle.getListDetailTextColor();
                        vmItemViewModelStyleListTitleFontSize = vmItemViewModelStyle.getListTitleFontSize();
                        vmItemViewModelStyleListDetailFontSize = vmItemViewModelStyle.getListDetailFontSize();
                        vmItemViewModelStyleListTitleTextColor = vmItemViewModelStyle.getListTitleTextColor();
                    }
                    if (vmItemViewModelVideoItem != null) {
                        vmItemViewModelVideoItemTitle = vmItemViewModelVideoItem.getTitle();
                        vmItemViewModelVideoItemThumbnailUrl = vmItemViewModelVideoItem.getThumbnailUrl();
                    }
                    vmItemViewModelPrimaryColorColor = vmItemViewModelPrimaryColor != null ? vmItemViewModelPrimaryColor.getColor() : null;
                    // read vm.itemViewModel.feed.thumbnailImageUrl
                    vmItemViewModelFeedThumbnailImageUrl = vmItemViewModelFeed != null ? vmItemViewModelFeed.getThumbnailImageUrl() : null;
                    // Records whether the thumbnail URL is missing; a null video item also counts
                    // as missing, because the URL local then stays null.
                    vmItemViewModelThumbnailUrlMissing = vmItemViewModelVideoItemThumbnailUrl == null;
                    if ((dirtyFlags & 0x6L) != 0) {
                        // 0x40: thumbnail url missing, the image url is read instead
                        if (vmItemViewModelThumbnailUrlMissing) {
                                dirtyFlags |= 0x40L;
                        }
                        else {
                                dirtyFlags |= 0x20L;
                        }
                    }
                }

                // read vm.itemViewModel.loading
                LiveData<Boolean> vmLoading1 = (vmItemViewModel != null) ? vmItemViewModel.getLockState() : null;
                // Slot 0 follows the current item view model's lock-state LiveData, or is cleared
                // when that view model is null; the value is then unboxed with safeUnbox, so null
                // becomes false.
                updateLiveDataRegistration(0, vmLoading1);

            // read vm.?loading.getValue()
            boolean vmLoading = ViewDataBinding.safeUnbox(vmLoading1 != null ? vmLoading1.getValue() : null);
                if((dirtyFlags & 0x7L) != 0) {
                    if(vmLoading) {
                            dirtyFlags |= 0x10L;
                    }
                    else {
                            dirtyFlags |= 0x8L;
                    }
                }
                // read vmLoading?View.VISIBLE:View.GONE
                vmLoadingVisibility = (vmLoading) ? (View.VISIBLE) : (View.GONE);

                // Published text is read only for a new model or full invalidation, and only when
                // a model exists; otherwise vmTitle stays null.
                if ((dirtyFlags & 0x6L) != 0 && vm != null) {
                    // read vm.title
                    vmTitle = vm.getPublishedText();
                }
        }
        // read vm.itemViewModel.videoItem.imageUrl
        String vmItemViewModelVideoItemImageUrl = ((dirtyFlags & 0x40L) != 0 && vmItemViewModelVideoItem != null) ? vmItemViewModelVideoItem.getImageUrl() : null;
        // The image URL is fetched only when bit 0x40 was set above. Example: with no thumbnail
        // URL the video item's image URL is used; with a thumbnail URL present that URL is used
        // and getImageUrl is never called; on a 0x1-only pass the result is null and is not used.
        String vmItemViewModelImageUrl = (dirtyFlags & 0x6L) != 0 ? (vmItemViewModelThumbnailUrlMissing ? vmItemViewModelVideoItemImageUrl : vmItemViewModelVideoItemThumbnailUrl) : null;

        // The channel icon and badge share the primary color tint; titleText shows the published
        // text in the detail size and color, and descriptionText shows the video title in the
        // title size and color.
        if ((dirtyFlags & 0x6L) != 0) {
            ImageBindingAdapter.loadImage(this.thumbnail, vmItemViewModelImageUrl, vmItemViewModelFeedThumbnailImageUrl, null, null, null, null, null, null);
            ImageViewBindings.setTintColor(this.channelIcon, vmItemViewModelPrimaryColorColor);
            ImageViewBindings.setTintColor(this.badgeImage, vmItemViewModelPrimaryColorColor);
            ColorBindingAdapters.setBackgroundColor(this.thumbnailFrame, vmItemViewModelStyleListSeparatorColor);
            TextViewBindings.setTextSizeSp(this.titleText, vmItemViewModelStyleListDetailFontSize);
            ColorBindingAdapters.setTextColor(this.titleText, vmItemViewModelStyleListDetailTextColor);
            TextViewBindingAdapter.setText(this.titleText, vmTitle);
            TextViewBindings.setTextSizeSp(this.descriptionText, vmItemViewModelStyleListTitleFontSize);
            ColorBindingAdapters.setTextColor(this.descriptionText, vmItemViewModelStyleListTitleTextColor);
            TextViewBindingAdapter.setText(this.descriptionText, vmItemViewModelVideoItemTitle);
        }
        // Visibility follows the lock-state value: true gives VISIBLE, and false or a missing
        // value gives GONE.
        if ((dirtyFlags & 0x7L) != 0) {
            this.channelIcon.setVisibility(vmLoadingVisibility);
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // The listener is the same object on every pass, so only full invalidation attaches
            // it.
            this.infoLayout.setOnClickListener(mCallback);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Any other variable id returns false and leaves the binding untouched.
        if (app.ids.BR.viewModel == variableId) {
            setViewModel((YouTubeListItemVM) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
