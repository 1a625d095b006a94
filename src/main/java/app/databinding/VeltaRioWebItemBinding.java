/*
 * Binds a homescreen web link card to a WebItemVM. It observes the view model's lockState LiveData
 * so that the logo shows only while the value is true. executeBindings rebinds only the logo when
 * just the lock state changed, and also rebinds the thumbnail, title, logo tint and container
 * background when the view model changed or a full rebind was requested. The background comes from
 * the style's secondary colour for DARK styles and its primary colour otherwise. Clicks on the
 * click layout go to the view model's onItemClicked.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.renvolia.framework.mvvvm.ColorBindingAdapters;
import com.renvolia.framework.mvvvm.view.AIMImageView;
import com.renvolia.framework.mvvvm.view.AimTextView;
import com.renvolia.templateapp.core.startup.Startup;
import com.renvolia.templateapp.core.styles.Styles;
import com.renvolia.templateapp.viewmodel.adapter.home.veltario.items.web.WebItemVM;

import app.callback.IndexedClickListener;
import app.image.ImageBindingAdapter;
import app.ids.BR;
import androidx.databinding.adapters.TextViewBindingAdapter;
import app.settings.model.ColorCode;
import app.ui.bindings.ImageViewBindings;
import app.ui.bindings.TextViewBindings;

/**
 * Data Binding representation of a Web Item on the homescreen
 */
public class VeltaRioWebItemBinding extends WebItemBinding implements IndexedClickListener.ClickListener {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * All six slots come from binding tags. The root is slot 0, the click layout 1, the container
     * 2, the image 3, the title 4 and the logo 5.
     */
    private static final SparseIntArray viewsWithIds = null;

    // views
    private final FrameLayout rootLayout;
    private final FrameLayout clickLayout;
    private final View.OnClickListener clickListener;
    /**
     * Bit 1 means lockState changed, 2 means the view model changed, and 4 means a full rebind.
     * Bits 0x8 and 0x10 record unlocked and locked. Bits 0x20 and 0x40 record non-dark and dark.
     * The constructor replaces -1 with 4.
     */
    private long dirtyFlags = -1L;

    public VeltaRioWebItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, includes, viewsWithIds));
    }

    /**
     * Passes 1 local field slot. Slot 0 holds the lockState LiveData registered in
     * executeBindings.
     */
    private VeltaRioWebItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
                ,(ImageView) bindings[3]
                ,(AIMImageView) bindings[5]
                ,(RelativeLayout) bindings[2]
                ,(AimTextView) bindings[4]
        );
        this.imageView.setTag(null);
        this.logoView.setTag(null);
        this.container.setTag(null);
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.clickLayout = (FrameLayout) bindings[1];
        this.clickLayout.setTag(null);
        this.titleView.setTag(null);
        setRootTag(root);
        // listeners
        clickListener = new IndexedClickListener(this, 1);
        // The first pass uses bit 4, which registers lockState, binds every view and attaches the
        // click listener.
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
            dirtyFlags = 4L;
        }
        requestRebind();
    }

    /**
     * Only slot 0 exists, and it is routed to the lockState handler. Any other id reports no
     * change.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelLockState((androidx.lifecycle.MutableLiveData<Boolean>) object, fieldId);
        }
        return false;
    }

    /**
     * Does nothing while no view model is set. Neither argument is used.
     */
    @Override
    public final void onItemClick(int position, View view) {
        WebItemVM viewModel = this.viewModel;
        if (viewModel != null) {
            viewModel.onItemClicked();
        }
    }

    /**
     * Sets bit 2. That reads the style and link and also rereads lockState, because bit 2 passes
     * the 7 mask as well.
     */
    @Override
    public void setViewModel(WebItemVM viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    /**
     * The bits are copied and zeroed under the lock, so a lockState change or setViewModel during
     * binding sets fresh bits for another pass.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        WebItemVM viewModel = this.viewModel;
        // field declarations
        String primaryBackgroundColor = null;
        LiveData<Boolean> viewModelLockState = null;
        int androidxDatabindingViewDataBindingSafeUnboxViewModelLockStateMIsLockedTrueViewsViewVisibleViewsViewGone = 0;
        String linkThumbnailImageUrl = null;
        Styles.Style viewModelStyle = null;
        Styles.StyleType stylesType = null;
        String linkTitle = null;
        Boolean androidxDatabindingViewDataBindingSafeUnboxViewModelLockStateLiveData = null;
        String stylesTrackArtistTextColor = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelLockStateMIsLockedTrue = false;
        boolean stylesTypeDARK = false;
        Float stylesTrackArtistFontSize = null;
        String secondaryBackgroundColor = null;
        String backgroundColor = null;
        Startup.Station.Link viewModelLink = null;
        ColorCode viewModelPrimaryColor = null;
        String viewModelPrimaryColorColor = null;

        // lockState is read for any bit, so a lockState change alone (bit 1) still reaches the
        // logo visibility below.
        if ((dirtyFlags & 0x7) != 0) {
            if (viewModel != null) {
                // read viewModel.lockState
                viewModelLockState = viewModel.getLockState();
            }
            // Points observation slot 0 at the current view model's lockState. Later changes then
            // arrive at onFieldChange with localFieldId 0.
            updateLiveDataRegistration(0, viewModelLockState);

            // read viewModel.lockState.value
            androidxDatabindingViewDataBindingSafeUnboxViewModelLockStateLiveData = viewModelLockState != null ? viewModelLockState.getValue() : null;
            // A null LiveData or a null value unboxes to false. The logo is then GONE.
            androidxDatabindingViewDataBindingSafeUnboxViewModelLockStateMIsLockedTrue = ViewDataBinding.safeUnbox(androidxDatabindingViewDataBindingSafeUnboxViewModelLockStateLiveData);
            // Records the lock decision in bit 0x10 for locked or 0x8 for unlocked. Example: a
            // value of true sets 0x10 and makes the logo VISIBLE.
            if ((dirtyFlags & 0x7) != 0) {
                if (androidxDatabindingViewDataBindingSafeUnboxViewModelLockStateMIsLockedTrue) {
                    dirtyFlags |= 0x10;
                }
                else {
                    dirtyFlags |= 0x8;
                }
            }
            // read viewModel.lockState.value ? View.VISIBLE : View.GONE
            androidxDatabindingViewDataBindingSafeUnboxViewModelLockStateMIsLockedTrueViewsViewVisibleViewsViewGone = ((androidxDatabindingViewDataBindingSafeUnboxViewModelLockStateMIsLockedTrue) ? (View.VISIBLE) : (View.GONE));

            // Style, link and colour are read only for a view model change or a full rebind. A
            // lockState change alone skips them.
            if ((dirtyFlags & 0x6) != 0) {
                if (viewModel != null) {
                    // read viewModel.style
                    viewModelStyle = viewModel.getStyle();
                    // read viewModel.link
                    viewModelLink = viewModel.getLink();
                    // read viewModel.primaryColor
                    viewModelPrimaryColor = viewModel.getPrimaryColor();
                }

                // read viewModel.style
                if (viewModelStyle != null) {
                    // read viewModel.style.type
                    stylesType = viewModelStyle.getType();
                    // read viewModel.style.trackArtistTextColor
                    stylesTrackArtistTextColor = viewModelStyle.getTrackArtistTextColor();
                    // read viewModel.style.trackArtistFontSize
                    stylesTrackArtistFontSize = viewModelStyle.getTrackArtistFontSize();
                }

                // read viewModel.link
                if (viewModelLink != null) {
                    // read viewModel.link.thumbnailImageUrl
                    linkThumbnailImageUrl = viewModelLink.getThumbnailImageUrl();
                    // read viewModel.link.title
                    linkTitle = viewModelLink.getTitle();
                }

                // read viewModel.primaryColor.color
                viewModelPrimaryColorColor = (viewModelPrimaryColor != null) ? viewModelPrimaryColor.getColor() : null;
                // read viewModel.style.type == Styles.StyleType.DARK
                stylesTypeDARK = (stylesType) == (Styles.StyleType.DARK);
                // Bit 0x40 marks a DARK style and bit 0x20 any other type, including a null style,
                // and it decides which background colour is read below.
                if ((dirtyFlags & 0x6) != 0) {
                    if (stylesTypeDARK) {
                        dirtyFlags |= 0x40;
                    }
                    else {
                        dirtyFlags |= 0x20;
                    }
                }
            }
        }
        // Only the colour the chosen branch needs is read. Example: a LIGHT style sets 0x20, so
        // only primaryBackgroundColor is fetched.
        if ((dirtyFlags & 0x20) != 0) {
            if (viewModelStyle != null) {
                // read viewModel.style.primaryBackgroundColor
                primaryBackgroundColor = viewModelStyle.getPrimaryBackgroundColor();
            }
        }
        if ((dirtyFlags & 0x40) != 0) {
            if (viewModelStyle != null) {
                // read viewModel.style.secondaryBackgroundColor
                secondaryBackgroundColor = viewModelStyle.getSecondaryBackgroundColor();
            }
        }
        // Example: for a DARK style, secondaryBackgroundColor was read under 0x40 and becomes the
        // container background. Otherwise primaryBackgroundColor is used.
        if ((dirtyFlags & 0x6) != 0) {
            // read viewModel.style.type == Styles.StyleType.DARK ? viewModel.style.secondaryBackgroundColor : viewModel.style.primaryBackgroundColor
            backgroundColor = ((stylesTypeDARK) ? (secondaryBackgroundColor) : (primaryBackgroundColor));
        }

        if ((dirtyFlags & 0x6) != 0) {
            // The thumbnail is loaded from its URL alone, with every other adapter argument null.
            ImageBindingAdapter.loadImage(this.imageView, linkThumbnailImageUrl, null, null, null, null, null, null, null);
            // The logo is tinted with the view model's primary colour, which is null when no
            // ColorCode is set.
            ImageViewBindings.setImageTint(this.logoView, viewModelPrimaryColorColor);
            ColorBindingAdapters.setBackgroundColor(this.container, backgroundColor);
            TextViewBindingAdapter.setText(this.titleView, linkTitle);
            ColorBindingAdapters.setTextColor(this.titleView, stylesTrackArtistTextColor);
            TextViewBindings.setTextSizeSp(this.titleView, stylesTrackArtistFontSize);
        }
        // Runs for any bit, because bit 1 from a lockState change must update the logo on its own.
        if ((dirtyFlags & 0x7) != 0) {
            this.logoView.setVisibility(androidxDatabindingViewDataBindingSafeUnboxViewModelLockStateMIsLockedTrueViewsViewVisibleViewsViewGone);
        }
        // The listener is attached only on a full rebind (bit 4), which the constructor requests.
        if ((dirtyFlags & 0x4) != 0) {
            this.clickLayout.setOnClickListener(clickListener);
        }
    }

    /**
     * Marks bit 1 only when fieldId is BR._all, which is how a LiveData value change is reported.
     * Returning true makes the base class schedule a rebind.
     */
    private boolean onChangeViewModelLockState(androidx.lifecycle.MutableLiveData<Boolean> viewModelLockState, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x1;
            }
            return true;
        }
        return false;
    }

    /**
     * Accepts only the viewModel variable and returns false for any other id.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (app.ids.BR.viewModel == variableId) {
            setViewModel((WebItemVM) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
