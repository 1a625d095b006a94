/*
 * Binds one social list item view to a SocialListItemVM and its nested SocialItemVM: an icon image
 * and an avatar, the caption, the item text, a relative time, the sender name, and style colours
 * and font sizes. Nothing is observed, so views change only after setViewModel or invalidateAll
 * sets a dirty bit and executeBindings runs. The caption, the item text and the icon image are
 * each hidden when their value is null. Two IndexedClickListener callbacks, on the action button
 * and the icon frame, come back to onItemClick, which routes by source id to the share handler or
 * the item click handler.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.callback.IndexedClickListener;
import app.image.ImageBindingAdapter;
import app.ui.bindings.ImageViewBindings;
import app.ui.bindings.TextViewBindings;
import com.renvolia.framework.mvvvm.ColorBindingAdapters;
import com.renvolia.framework.mvvvm.view.AIMImageView;
import com.renvolia.framework.mvvvm.view.AimTextView;
import com.renvolia.templateapp.core.styles.Styles;
import com.renvolia.templateapp.viewmodel.adapter.social.SocialItemVM;
import com.renvolia.templateapp.viewmodel.adapter.social.SocialListItemVM;
import app.ids.BR;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class SocialListItemBinding2 extends SocialListItemBinding implements IndexedClickListener.ClickListener {

    /**
     * No included layouts, so mapBindings resolves only this layout's own views.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * Root view from slot 0; its tag is cleared in the constructor like the other bound views.
     */
    @NonNull
    private final LinearLayout mboundView0;
    /**
     * Source id 2 belongs to the action button and id 1 to the icon frame; onItemClick switches on
     * these ids.
     */
    private final View.OnClickListener mCallback2;
    private final View.OnClickListener mCallback1;
    /**
     * Bit 0x1 means the view model was set and 0x2 means a full invalidate. Bits 0x4 to 0x80 are
     * only added to the local copy inside executeBindings to record branch choices. Every access
     * is under synchronized(this).
     */
    private long mDirtyFlags;

    public SocialListItemBinding2(DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings returns ten slots that the private constructor casts by index; for example,
        // slot 6 is the action button and slot 0 the root.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private SocialListItemBinding2(DataBindingComponent bindingComponent, View root, @NonNull Object[] bindings) {
        // 0 local fields: nothing is observed here, which is why onFieldChange always returns
        // false.
        super(bindingComponent, root, 0
                , (ImageButton) bindings[6]
                , (ImageView) bindings[8]
                , (AIMImageView) bindings[2]
                , (LinearLayout) bindings[7]
                , (FrameLayout) bindings[1]
                , (AimTextView) bindings[9]
                , (AimTextView) bindings[5]
                , (AimTextView) bindings[3]
                , (AimTextView) bindings[4]
        );
        // -1 marks everything pending until invalidateAll below narrows it to 0x2.
        mDirtyFlags = -1;
        actionButton.setTag(null);
        iconImage.setTag(null);
        avatarImage.setTag(null);
        itemLayout.setTag(null);
        iconFrame.setTag(null);
        mboundView0 = (LinearLayout) bindings[0];
        mboundView0.setTag(null);
        nameText.setTag(null);
        titleText.setTag(null);
        dateText.setTag(null);
        countText.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new IndexedClickListener(this, 2);
        mCallback1 = new IndexedClickListener(this, 1);
        // Sets bit 0x2 and schedules the first executeBindings, which also attaches the two
        // listeners.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True while any bit is set, including the -1 set before the first bind.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 also passes the 0x3 mask, so a full invalidate rebinds every value and attaches
            // both click listeners. A view model change (0x1) alone rebinds values but does not
            // touch the listeners.
            mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no change ever triggers a rebind from here.
        return false;
    }

    @Override
    public final void onItemClick(int sourceId, View callbackArg_0) {
        // The view model is read at click time in both cases, and the click is dropped if none is
        // set.
        switch (sourceId) {
            case (2): {
                // viewModel
                final SocialListItemVM viewModel = this.mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;


                // Share action, reached from the action button.
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onShareClick();
                }
                break;
            }
            case (1): {
                // viewModel
                final SocialListItemVM viewModel = this.mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;


                // Item click, reached from the icon frame rather than from the whole row.
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onItemClick();
                }
                break;
            }
        }
    }

    @Override
    public void setViewModel(@Nullable SocialListItemVM viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            // Bit 0x1 makes executeBindings reread every value; the listeners stay as they are
            // because reattaching them needs 0x2.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copying and clearing the bits in one locked step means a change made while binding
            // runs sets fresh bits for another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // field declarations
        java.lang.Integer viewModelIconRes = null;
        java.lang.String viewModelFromName = null;
        java.lang.String viewModelCaption = null;
        java.lang.String viewModelItemVMText = null;
        java.lang.String viewModelItemVMTimeFromNow = null;
        java.lang.String viewModelItemVMImageUrl = null;
        java.lang.String viewModelItemVMStyleListDetailTextColor = null;
        java.lang.String viewModelItemVMStyleSecondaryBackgroundColor = null;
        java.lang.Float viewModelItemVMStyleListDescriptionFontSize = null;
        java.lang.String viewModelItemVMStyleSocialTitleTextColor = null;
        java.lang.Float viewModelItemVMStyleListTitleFontSize = null;
        java.lang.String viewModelItemVMStyleListTitleTextColor = null;
        java.lang.Float viewModelItemVMStyleListDetailFontSize = null;
        // viewModel.caption == null ? View.GONE : View.VISIBLE
        int viewModelCaptionNullViewGONEViewVISIBLE = 0;
        // viewModel.itemVM.text == null ? View.GONE : View.VISIBLE
        int viewModelItemVMTextNullViewGONEViewVISIBLE = 0;
        // viewModel.itemVM.imageUrl == null ? View.GONE : View.VISIBLE
        int viewModelItemVMImageUrlNullViewGONEViewVISIBLE = 0;
        // viewModel
        final SocialListItemVM viewModel = this.mViewModel;


        // Runs for either input bit. Example: with a null view model every value stays null, so
        // all three null checks pick GONE and nameText, titleText and iconImage are hidden.
        if ((dirtyFlags & 0x3L) != 0) {
            // viewModel.itemVM
            SocialItemVM viewModelItemVM = null;
            // viewModel.itemVM.style
            Styles.Style viewModelItemVMStyle = null;

            // iconRes, itemVM, fromName and caption come from the outer view model; the rest comes
            // from itemVM.
            if (viewModel != null) {
                // read viewModel.iconRes
                viewModelIconRes = viewModel.getIconRes();
                // read viewModel.itemVM
                viewModelItemVM = viewModel.getItemVM();
                // read viewModel.fromName
                viewModelFromName = viewModel.getFromName();
                // read viewModel.caption
                viewModelCaption = viewModel.getCaption();
            }
            // A null itemVM leaves the text, the time, the style and the image URL null.
            if (viewModelItemVM != null) {
                // read viewModel.itemVM.text
                viewModelItemVMText = viewModelItemVM.getText();
                // read viewModel.itemVM.timeFromNow
                viewModelItemVMTimeFromNow = viewModelItemVM.getTimeFromNow();
                // read viewModel.itemVM.style
                viewModelItemVMStyle = viewModelItemVM.getStyle();
                // read viewModel.itemVM.imageUrl
                viewModelItemVMImageUrl = viewModelItemVM.getImageUrl();
            }

            // read viewModel.caption == null
            boolean viewModelCaptionNull = (viewModelCaption) == (null);
            // 0x20 (caption null) or 0x10 records the branch; like the other branch bits, nothing
            // later reads it.
            if ((dirtyFlags & 0x3L) != 0) {
                if (viewModelCaptionNull) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
            // read viewModel.itemVM.text == null
            boolean viewModelItemVMTextNull = (viewModelItemVMText) == (null);
            // read viewModel.itemVM.imageUrl == null
            boolean viewModelItemVMImageUrlNull = (viewModelItemVMImageUrl) == (null);
            // read viewModel.caption == null ? View.GONE : View.VISIBLE
            viewModelCaptionNullViewGONEViewVISIBLE = ((viewModelCaptionNull) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            // 0x8 (text null) or 0x4, recorded only.
            if ((dirtyFlags & 0x3L) != 0) {
                if (viewModelItemVMTextNull) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
            // 0x80 (image URL null) or 0x40, recorded only.
            if ((dirtyFlags & 0x3L) != 0) {
                if (viewModelItemVMImageUrlNull) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
            // A null style leaves every colour and font size null, and those nulls are still
            // passed to the adapters below.
            if (viewModelItemVMStyle != null) {
                // read viewModel.itemVM.style.listDetailTextColor
                viewModelItemVMStyleListDetailTextColor = viewModelItemVMStyle.getListDetailTextColor();
                // read viewModel.itemVM.style.secondaryBackgroundColor
                viewModelItemVMStyleSecondaryBackgroundColor = viewModelItemVMStyle.getSecondaryBackgroundColor();
                // read viewModel.itemVM.style.listDescriptionFontSize
                viewModelItemVMStyleListDescriptionFontSize = viewModelItemVMStyle.getListDescriptionFontSize();
                // read viewModel.itemVM.style.socialTitleTextColor
                viewModelItemVMStyleSocialTitleTextColor = viewModelItemVMStyle.getSocialTitleTextColor();
                // read viewModel.itemVM.style.listTitleFontSize
                viewModelItemVMStyleListTitleFontSize = viewModelItemVMStyle.getListTitleFontSize();
                // read viewModel.itemVM.style.listTitleTextColor
                viewModelItemVMStyleListTitleTextColor = viewModelItemVMStyle.getListTitleTextColor();
                // read viewModel.itemVM.style.listDetailFontSize
                viewModelItemVMStyleListDetailFontSize = viewModelItemVMStyle.getListDetailFontSize();
            }

            // read viewModel.itemVM.text == null ? View.GONE : View.VISIBLE
            viewModelItemVMTextNullViewGONEViewVISIBLE = ((viewModelItemVMTextNull) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            // read viewModel.itemVM.imageUrl == null ? View.GONE : View.VISIBLE
            viewModelItemVMImageUrlNullViewGONEViewVISIBLE = ((viewModelItemVMImageUrlNull) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        // The listeners never change, so they are attached only on a full invalidate.
        if ((dirtyFlags & 0x2L) != 0) {
            this.actionButton.setOnClickListener(mCallback2);
            this.iconFrame.setOnClickListener(mCallback1);
        }
        // Every value-driven view is refreshed together, since a single input bit feeds all of
        // them.
        if ((dirtyFlags & 0x3L) != 0) {
            // The visibility is set first; with a null URL the view is hidden and loadImage still
            // runs with null.
            this.iconImage.setVisibility(viewModelItemVMImageUrlNullViewGONEViewVISIBLE);
            ImageBindingAdapter.loadImage(this.iconImage, viewModelItemVMImageUrl, null, null, null, null, null, null, null);
            // The avatar comes from a resource id rather than a URL.
            ImageViewBindings.setImageResourceId(this.avatarImage, viewModelIconRes);
            // itemLayout gets a gradient built from the secondary background colour and the social
            // title text colour, and iconFrame gets a plain fill of the same secondary colour.
            ColorBindingAdapters.setGradientBackground(this.itemLayout, viewModelItemVMStyleSecondaryBackgroundColor, viewModelItemVMStyleSocialTitleTextColor, 1);
            ColorBindingAdapters.setBackgroundColor(this.iconFrame, viewModelItemVMStyleSecondaryBackgroundColor);
            // nameText shows the caption and shares the detail text colour and the description
            // font size with titleText.
            TextViewBindingAdapter.setText(this.nameText, viewModelCaption);
            this.nameText.setVisibility(viewModelCaptionNullViewGONEViewVISIBLE);
            ColorBindingAdapters.setTextColor(this.nameText, viewModelItemVMStyleListDetailTextColor);
            TextViewBindings.setTextSizeSp(this.nameText, viewModelItemVMStyleListDescriptionFontSize);
            TextViewBindingAdapter.setText(this.titleText, viewModelItemVMText);
            this.titleText.setVisibility(viewModelItemVMTextNullViewGONEViewVISIBLE);
            ColorBindingAdapters.setTextColor(this.titleText, viewModelItemVMStyleListDetailTextColor);
            TextViewBindings.setTextSizeSp(this.titleText, viewModelItemVMStyleListDescriptionFontSize);
            // dateText shows the relative time and uses the detail font size instead of the
            // description size.
            TextViewBindingAdapter.setText(this.dateText, viewModelItemVMTimeFromNow);
            ColorBindingAdapters.setTextColor(this.dateText, viewModelItemVMStyleListDetailTextColor);
            TextViewBindings.setTextSizeSp(this.dateText, viewModelItemVMStyleListDetailFontSize);
            // countText shows the sender name, using the list title colour and font size.
            TextViewBindingAdapter.setText(this.countText, viewModelFromName);
            ColorBindingAdapters.setTextColor(this.countText, viewModelItemVMStyleListTitleTextColor);
            TextViewBindings.setTextSizeSp(this.countText, viewModelItemVMStyleListTitleFontSize);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Returns true only for BR.viewModel. The value is cast, so an object of another type
        // throws ClassCastException.
        if (app.ids.BR.viewModel == variableId) {
            setViewModel((SocialListItemVM) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
