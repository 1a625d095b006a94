/*
 * Binds a social list item's image, title, body and detail texts and its background to a
 * VeltaRioSocialItemVM and the SocialItemVM and style it exposes. Nothing is observed, so only
 * setViewModel and invalidateAll make the binding dirty. Each executeBindings pass then rewrites
 * every bound view. Two views are found through an id table rather than by binding tag. A tap on
 * slot 1 reaches onItemClick through IndexedClickListener, which asks the view model to open the
 * item.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.ids.BR;
import app.ids.ViewIds;
import app.ui.bindings.TextViewBindings;
import app.callback.IndexedClickListener;
import app.image.ImageBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.renvolia.framework.mvvvm.ColorBindingAdapters;
import com.renvolia.framework.mvvvm.view.AimTextView;
import com.renvolia.templateapp.core.styles.Styles;
import com.renvolia.templateapp.viewmodel.adapter.home.veltario.items.social.VeltaRioSocialItemVM;
import com.renvolia.templateapp.viewmodel.adapter.social.SocialItemVM;

public class VeltaRioSocialItemBinding2 extends VeltaRioSocialItemBinding
        implements IndexedClickListener.ClickListener {

    // 0x1: view model, 0x2: invalidate all
    private long mDirtyFlags = -1;

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the ids socialItemHeader and socialItemContent to slots 6 and 7. Those views are passed
     * to the base class, and unlike the others they get no setTag(null) below.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    // views
    @NonNull
    private final FrameLayout mBoundView0;
    @NonNull
    private final FrameLayout mBoundView1;
    /**
     * Only one callback exists, so onItemClick ignores its index.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    static {
        sViewsWithIds.put(ViewIds.socialItemHeader, 6);
        sViewsWithIds.put(ViewIds.socialItemContent, 7);
    }

    /**
     * Eight slots, 0 to 7, of which 6 and 7 come from the id table above.
     */
    public VeltaRioSocialItemBinding2(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private VeltaRioSocialItemBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local observer slots, matching onFieldChange, which always returns false.
        super(bindingComponent, root, 0,
                (ImageView) bindings[2], (RelativeLayout) bindings[6], (LinearLayout) bindings[7],
                (AimTextView) bindings[5], (AimTextView) bindings[3], (AimTextView) bindings[4]);
        this.socialImage.setTag(null);
        this.mBoundView0 = (FrameLayout) bindings[0];
        this.mBoundView0.setTag(null);
        this.mBoundView1 = (FrameLayout) bindings[1];
        this.mBoundView1.setTag(null);
        this.bodyText.setTag(null);
        this.titleText.setTag(null);
        this.detailText.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new IndexedClickListener(this, 1);
        // Sets only 0x2 and schedules the first pass. Both masks tested in executeBindings include
        // 0x2, so every view is filled and the listener is attached.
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
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        // No LiveData is registered here, so no field change can make the binding dirty.
        return false;
    }

    @Override
    public final void onItemClick(int position, android.view.View callbackArg_0) {
        // With a null view model the tap does nothing.
        VeltaRioSocialItemVM viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;

        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {

            viewModel.openSocialItem();
        }
    }

    @Override
    public void setViewModel(@Nullable VeltaRioSocialItemVM ViewModel) {
        // The field is written before the bit, so the next pass reads the new model.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are copied and cleared in one locked step, so a change made during the pass
            // marks the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        VeltaRioSocialItemVM viewModel = mViewModel;
        // 0x3 covers every bit this binding tracks, so any pending change recomputes all values.
        long viewModelDirtyFlags = dirtyFlags & 0x3L;
        // field declarations
        int socialImageVisibility = 0;
        // titleFontSize starts null because the else branch below does not reset it.
        java.lang.Float titleFontSize = null;
        java.lang.String viewModelDetail;
        java.lang.String viewModelBody;
        java.lang.String socialImageUrl;
        java.lang.String socialTitleTextColor;
        java.lang.String listDetailTextColor;
        java.lang.String viewModelTitle;
        java.lang.Float bodyFontSize;
        java.lang.String socialBodyTextColor;
        java.lang.String secondaryBackgroundColor;

        if (viewModelDirtyFlags != 0) {
            SocialItemVM socialItemVM;
            if (viewModel != null) {
                // getCount feeds detailText, getDisplayText feeds bodyText and getFromName feeds
                // titleText.
                viewModelDetail = viewModel.getCount();
                viewModelBody = viewModel.getDisplayText();
                socialItemVM = viewModel.getSocialItemVM();
                viewModelTitle = viewModel.getFromName();
            } else {
                viewModelTitle = null;
                viewModelDetail = null;
                viewModelBody = null;
                socialItemVM = null;
            }
            Styles.Style style;
            if (socialItemVM != null) {
                // The style and the image URL both come from the nested SocialItemVM. If it is
                // null, the image URL and every style value stay null.
                style = socialItemVM.getStyle();
                socialImageUrl = socialItemVM.getImageUrl();
            } else {
                socialImageUrl = null;
                style = null;
            }
            if (style != null) {
                bodyFontSize = style.getSocialBodyFontSize();
                titleFontSize = style.getSocialTitleFontSize();
                socialBodyTextColor = style.getSocialBodyTextColor();
                listDetailTextColor = style.getListDetailTextColor();
                secondaryBackgroundColor = style.getSecondaryBackgroundColor();
                socialTitleTextColor = style.getSocialTitleTextColor();
            } else {
                bodyFontSize = null;
                socialTitleTextColor = null;
                titleFontSize = null;
                socialBodyTextColor = null;
                listDetailTextColor = null;
                secondaryBackgroundColor = null;
            }
            boolean socialImageUrlNull = socialImageUrl == null;
            if (viewModelDirtyFlags != 0) {
                dirtyFlags |= socialImageUrlNull ? 8L : 4L;
            }
            // hide the image when there is none
            if (socialImageUrlNull) {
                socialImageVisibility = android.view.View.GONE;
            }
        } else {
            secondaryBackgroundColor = null;
            viewModelBody = null;
            socialImageUrl = null;
            socialTitleTextColor = null;
            viewModelTitle = null;
            bodyFontSize = null;
            socialBodyTextColor = null;
            viewModelDetail = null;
            listDetailTextColor = null;
        }

        // This is the same mask as above, so the view writes run exactly when the values were
        // recomputed.
        if ((dirtyFlags & 0x3L) != 0) {
            this.socialImage.setVisibility(socialImageVisibility);
            ImageBindingAdapter.loadImage(this.socialImage, socialImageUrl, null, null, null, null, null, null, null);
            // The item's background comes from the style's secondary background color.
            ColorBindingAdapters.setBackgroundColor(this.mBoundView1, secondaryBackgroundColor);
            TextViewBindingAdapter.setText(this.bodyText, viewModelBody);
            ColorBindingAdapters.setTextColor(this.bodyText, socialBodyTextColor);
            TextViewBindings.setFontSize(this.bodyText, bodyFontSize);
            TextViewBindingAdapter.setText(this.titleText, viewModelTitle);
            ColorBindingAdapters.setTextColor(this.titleText, socialTitleTextColor);
            TextViewBindings.setFontSize(this.titleText, titleFontSize);
            TextViewBindingAdapter.setText(this.detailText, viewModelDetail);
            ColorBindingAdapters.setTextColor(this.detailText, listDetailTextColor);
            // detailText is sized with the same titleFontSize value as titleText.
            TextViewBindings.setFontSize(this.detailText, titleFontSize);
        }
        if ((dirtyFlags & 0x2L) != 0) {
            // The listener is attached only on an invalidate-all pass and reads mViewModel at
            // click time, so a new view model needs no new listener.
            this.mBoundView1.setOnClickListener(mCallback1);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only the viewModel variable is handled. Any other id returns false.
        if (app.ids.BR.viewModel == variableId) {
            setViewModel((VeltaRioSocialItemVM) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
