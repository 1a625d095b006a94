/*
 * Pushes a web-link item's view model into its views: the style, link and primary colour go to a
 * thumbnail, a tinted lock image, a background container and a title, and a lock-state LiveData
 * controls whether the lock image shows. Pending changes are kept as bits in dirtyFlags under the
 * binding's lock (0x1 lock state, 0x2 view model, 0x4 everything). executeBindings takes and
 * clears those bits in one step and updates only the views they cover. Clicks on the click layout
 * reach onItemClick, which forwards them to whatever view model is current.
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
 * Data Binding representation of a Web Item on the homescreen (theme two)
 */
public class WebItemBinding5 extends WebItemBinding4 implements IndexedClickListener.ClickListener {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds = null;

    // views
    private final FrameLayout rootLayout;
    private final FrameLayout clickLayout;
    private final View.OnClickListener clickListener;
    // flag 0 (0x1): viewModel.lockState, flag 1 (0x2): viewModel, flag 2 (0x4): invalidate all
    private long dirtyFlags = -1L;

    public WebItemBinding5(DataBindingComponent bindingComponent, View root) {
        // mapBindings collects the layout's bound views into an array of six slots, which the
        // private constructor reads by index 0 to 5.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, includes, viewsWithIds));
    }

    private WebItemBinding5(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observed fields: only the lock-state LiveData, which
        // executeBindings registers as field 0.
        super(bindingComponent, root, 1
                ,(ImageView) bindings[3]
                ,(AIMImageView) bindings[5]
                ,(RelativeLayout) bindings[2]
                ,(AimTextView) bindings[4]
        );
        this.thumbnail.setTag(null);
        this.image.setTag(null);
        this.container.setTag(null);
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.clickLayout = (FrameLayout) bindings[1];
        this.clickLayout.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        // listeners
        clickListener = new IndexedClickListener(this, 1);
        // Sets dirtyFlags to 0x4, so the first executeBindings pass updates every view, including
        // the click listener.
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

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (BR.viewModel == variableId) {
            setViewModel((WebItemVM) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // A change of the LiveData registered as field 0 arrives with fieldId _all and marks only
        // the lock bit; returning true makes the binding schedule a rebind.
        if (localFieldId == 0 && fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void onItemClick(int position, View view) {
        // The field is read once into a local, so a view model swapped in meanwhile can't slip
        // between the null check and the call; with no view model the click is dropped.
        WebItemVM viewModel = this.viewModel;
        if (viewModel != null) {
            viewModel.onItemClicked();
        }
    }

    @Override
    public void setViewModel(WebItemVM viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // The flags are taken and zeroed under the lock, so a change that arrives during this pass
        // sets new bits and gets a pass of its own.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        WebItemVM viewModel = this.viewModel;
        int lockVisibility = View.GONE;
        String thumbnailImageUrl = null;
        String linkTitle = null;
        String textColor = null;
        Float fontSize = null;
        String backgroundColor = null;
        String primaryColor = null;

        // Example: flags of 0x1, when only the lock state changed, enter this block for the
        // visibility but skip the style part and the view updates below, so the text and colours
        // stay as they were.
        if ((dirtyFlags & 0x7) != 0) {
            LiveData<Boolean> lockState = viewModel != null ? viewModel.getLockState() : null;
            updateLiveDataRegistration(0, lockState);
            // A missing view model, or a LiveData with no value, unboxes to false, which leaves
            // the lock image gone.
            boolean locked = ViewDataBinding.safeUnbox(lockState != null ? lockState.getValue() : null);
            lockVisibility = locked ? View.VISIBLE : View.GONE;

            if ((dirtyFlags & 0x6) != 0 && viewModel != null) {
                Styles.Style style = viewModel.getStyle();
                Startup.Station.Link link = viewModel.getLink();
                ColorCode color = viewModel.getPrimaryColor();
                textColor = style.getTrackArtistTextColor();
                fontSize = style.getTrackArtistFontSize();
                // Dark styles use the secondary background colour; all other styles use the
                // primary one.
                backgroundColor = style.getType() == Styles.StyleType.DARK
                        ? style.getSecondaryBackgroundColor() : style.getPrimaryBackgroundColor();
                if (link != null) {
                    thumbnailImageUrl = link.getThumbnailImageUrl();
                    linkTitle = link.getTitle();
                }
                primaryColor = color != null ? color.getColor() : null;
            }
        }

        // With a null view model every value is still null at this point, so each adapter below is
        // handed null.
        if ((dirtyFlags & 0x6) != 0) {
            ImageBindingAdapter.loadImage(this.thumbnail, thumbnailImageUrl, null, null, null, null, null, null, null);
            ImageViewBindings.setImageTint(this.image, primaryColor);
            ColorBindingAdapters.setBackgroundColor(this.container, backgroundColor);
            TextViewBindingAdapter.setText(this.title, linkTitle);
            ColorBindingAdapters.setTextColor(this.title, textColor);
            TextViewBindings.setTextSizeSp(this.title, fontSize);
        }
        if ((dirtyFlags & 0x7) != 0) {
            this.image.setVisibility(lockVisibility);
        }
        // The click listener never changes, so it is attached only on full invalidation.
        if ((dirtyFlags & 0x4) != 0) {
            this.clickLayout.setOnClickListener(clickListener);
        }
    }
}
