/*
 * Binds a YouTubeListItemVM to a video row. The nested YouTubeItemVM supplies the title text, size
 * and inverse colour, the image URL, the tint colour and a lock-state LiveData that shows or hides
 * the image view. Setters and the LiveData callback OR bits into dirtyFlags and request a rebind.
 * executeBindings takes and clears those bits, derives choice bits for the image URL and lock
 * state, and applies only what the bits cover. Clicks on the click frame reach onItemClick through
 * an IndexedClickListener and are forwarded to the view model's onClick.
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
import com.renvolia.templateapp.viewmodel.adapter.youtube.YouTubeItemVM;
import com.renvolia.templateapp.viewmodel.adapter.youtube.YouTubeListItemVM;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.callback.IndexedClickListener;
import app.ids.BR;
import app.image.ImageBindingAdapter;
import app.settings.model.ColorCode;
import app.ui.bindings.ImageViewBindings;
import app.ui.bindings.TextViewBindings;
import app.youtube2.VideoItem;

public class YouTubeListItemBinding4 extends YouTubeListItemBindingBase implements IndexedClickListener.ClickListener {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // There are no id-only views, so every mapped slot is a bound view.
        sViewsWithIds = null;
    }
    private final AIMAspectRatioFrameLayout aspectLayout;
    private final FrameLayout clickFrame;
    private final View.OnClickListener clickListener;
    /**
     * Bits: 0x1 means the lock-state LiveData changed, 0x2 means the view model was replaced, and
     * 0x4 means a full refresh. On its local copy, executeBindings adds 0x20 or 0x40 for a present
     * or missing thumbnail URL and 0x8 or 0x10 for lock false or true.
     */
    private long dirtyFlags = -1;

    public YouTubeListItemBinding4(DataBindingComponent bindingComponent, View root) {
        // The 5 slots are the aspect layout at 0, the click frame at 1, then thumbnail, image and
        // title for the superclass.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private YouTubeListItemBinding4(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observed fields. Slot 0 is the lock-state LiveData.
        super(bindingComponent, root, 1
                , (ImageView) bindings[2]
                , (AIMImageView) bindings[3]
                , (AimTextView) bindings[4]
        );
        this.thumbnail.setTag(null);
        this.image.setTag(null);
        this.aspectLayout = (AIMAspectRatioFrameLayout) bindings[0];
        this.aspectLayout.setTag(null);
        this.clickFrame = (FrameLayout) bindings[1];
        this.clickFrame.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        // Created once. It is attached only on a full refresh, and onItemClick ignores its id.
        clickListener = new IndexedClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 alone passes every mask below, so the first pass sets every bound view.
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
    public void setViewModel(YouTubeListItemVM ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // 0x2 redoes everything except the click listener and aspect ratio. The listener reads
            // this.viewModel at click time.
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
        // Only BR._all marks 0x1 and returns true. Any other id returns false without a rebind.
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
        // The snapshot and clear happen under one lock, so changes made during this pass schedule
        // another one.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // viewModel
        YouTubeListItemVM viewModel = this.viewModel;
        // viewModelStyle.getRssTitleFontSize()
        Float viewModelStyleRssTitleFontSize = null;
        // viewModelFeed.getThumbnailImageUrl()
        String viewModelFeedThumbnailImageUrl = null;
        // viewModel.getItemVm().getVideo()
        VideoItem viewModelVideo = null;
        // viewModel.getItemVm().getVideo().getTitle()
        String viewModelVideoTitle = null;
        // viewModelPrimaryColor.getColor()
        String viewModelPrimaryColorColor = null;
        // viewModel.getItemVm().getVideo().getThumbnailUrl() == null
        boolean videoUrlIsEmpty = false;
        // visibility of the image, depending on the lock state
        int viewModelLockStateVisibility = 0;
        // viewModel.getItemVm().getVideo().getThumbnailUrl()
        String viewModelVideoThumbnailUrl = null;
        // viewModelStyle.getRssTitleTextColorInverse()
        String viewModelStyleRssTitleTextColorInverse = null;

        // Runs for 0x1, 0x2 or 0x4. The nested item view model comes from getViewModel and is
        // re-read on every such pass.
        if ((dirtyFlags & 0x7L) != 0) {

                // read viewModel.getItemVm()
                YouTubeItemVM viewModelItemVm = null;
                if (viewModel != null) {
                    viewModelItemVm = viewModel.getViewModel();
                }

                // Only on a view-model change or full refresh. A lock-only update leaves these
                // values null, and the views using them are skipped under the same 0x6 test below.
                if ((dirtyFlags & 0x6L) != 0) {
                        Styles.Style viewModelStyle = null;
                        ColorCode viewModelPrimaryColor = null;
                        Startup.Station.Feed viewModelFeed = null;
                        if (viewModelItemVm != null) {
                            viewModelStyle = viewModelItemVm.getStyle();
                            viewModelVideo = viewModelItemVm.getItem();
                            viewModelPrimaryColor = viewModelItemVm.getPrimaryColor();
                            viewModelFeed = viewModelItemVm.getFeed();
                        }
                        if (viewModelStyle != null) {
                            viewModelStyleRssTitleFontSize = viewModelStyle.getRssTitleFontSize();
                            viewModelStyleRssTitleTextColorInverse = viewModelStyle.getRssTitleTextColorInverse();
                        }
                        if (viewModelVideo != null) {
                            viewModelVideoTitle = viewModelVideo.getTitle();
                            viewModelVideoThumbnailUrl = viewModelVideo.getThumbnailUrl();
                        }
                        viewModelPrimaryColorColor = viewModelPrimaryColor != null ? viewModelPrimaryColor.getColor() : null;
                        viewModelFeedThumbnailImageUrl = viewModelFeed != null ? viewModelFeed.getThumbnailImageUrl() : null;

                        // Example: a null thumbnail URL sets 0x40, which makes the next step read
                        // getImageUrl. A non-null one sets 0x20, and the thumbnail URL itself is
                        // loaded.
                        videoUrlIsEmpty = viewModelVideoThumbnailUrl == null;
                        if ((dirtyFlags & 0x6L) != 0) {
                            if (videoUrlIsEmpty) {
                                    dirtyFlags |= 0x40L;
                            }
                            else {
                                    dirtyFlags |= 0x20L;
                            }
                        }
                }

                // read viewModel.getItemVm().getLockState()
                LiveData<Boolean> viewModelItemVmLockState = null;
                if (viewModelItemVm != null) {
                    viewModelItemVmLockState = viewModelItemVm.getLockState();
                }
                // Moves slot 0's observer to the current item's lock-state LiveData.
                updateLiveDataRegistration(0, viewModelItemVmLockState);

                // A null view model, item view model, LiveData or value all unbox to false, which
                // hides the image view with GONE (8).
                boolean viewModelItemVmLockStateGetValueJavaLangObjectUnboxed = ViewDataBinding.safeUnbox(viewModelItemVmLockState != null ? viewModelItemVmLockState.getValue() : null);
                if ((dirtyFlags & 0x7L) != 0) {
                    if (viewModelItemVmLockStateGetValueJavaLangObjectUnboxed) {
                            dirtyFlags |= 0x10L;
                    }
                    else {
                            dirtyFlags |= 0x8L;
                    }
                }
                // the image is only shown while the lock state is true
                viewModelLockStateVisibility = viewModelItemVmLockStateGetValueJavaLangObjectUnboxed ? 0 : 8;
        }

        // viewModel.getItemVm().getVideo().getImageUrl()
        String viewModelVideoImageUrl = (dirtyFlags & 0x40L) != 0 && viewModelVideo != null ? viewModelVideo.getImageUrl() : null;
        // read ${videoUrlIsEmpty} ? ${viewModelVideoImageUrl} : ${viewModelVideoThumbnailUrl}
        String viewModelVideoImageUrl1 = null;
        // If both the thumbnail URL and the image URL are null, the URL passed on is null.
        if ((dirtyFlags & 0x6L) != 0) {
            viewModelVideoImageUrl1 = videoUrlIsEmpty ? viewModelVideoImageUrl : viewModelVideoThumbnailUrl;
        }

        if ((dirtyFlags & 0x6L) != 0) {

            // Passes the chosen URL and the feed-level thumbnail URL, followed by six null
            // arguments. No item id is given.
            ImageBindingAdapter.loadImage(this.thumbnail, viewModelVideoImageUrl1, viewModelFeedThumbnailImageUrl, null, null, null, null, null, null);

            ImageViewBindings.setImageTintFromString(this.image, viewModelPrimaryColorColor);

            TextViewBindings.setTextSizeSp(this.title, viewModelStyleRssTitleFontSize);

            // The title uses the style's inverse title colour. Size, colour and text are each null
            // when their source is null.
            ColorBindingAdapters.setTextColor(this.title, viewModelStyleRssTitleTextColorInverse);

            TextViewBindingAdapter.setText(this.title, viewModelVideoTitle);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // Applied on every pass, so a lock-only change still updates visibility.
            this.image.setVisibility(viewModelLockStateVisibility);
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // Neither the 1.6 ratio nor the listener depends on the view model, so both are set
            // only on a full refresh.
            this.aspectLayout.setAspectRatio(1.6F);
            this.clickFrame.setOnClickListener(clickListener);
        }
    }
    @Override
    public final void onItemClick(int itemId, View eventSource) {
        // viewModel
        YouTubeListItemVM viewModel = this.viewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;

        viewModelJavaLangObjectNull = (viewModel) != (null);
        // A click with no view model bound does nothing. itemId and eventSource are not used.
        if (viewModelJavaLangObjectNull) {

            viewModel.onClick();
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only BR.viewModel is accepted. A value of the wrong type throws ClassCastException at
        // the cast.
        if (app.ids.BR.viewModel == variableId) {
            setViewModel((YouTubeListItemVM) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
