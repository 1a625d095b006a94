/*
 * Binds one contact cell. The contact's title and icon, and the view model's style colors, font
 * size and icon opacity, are pushed into a square frame, an image and a text view. Setting the
 * view model marks bit 0x1, and invalidateAll resets the flags to 0x2. executeBindings takes and
 * clears the flags under the instance lock, reapplies every bound value when either bit is set,
 * and runs the listener and aspect-ratio setup only for 0x2. Container clicks come back through
 * the IndexedClickListener as onItemClick, which asks the current view model to publish its
 * contact.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.ui.bindings.ImageViewBindings;
import app.ui.bindings.TextViewBindings;
import app.callback.IndexedClickListener;
import com.renvolia.framework.mvvvm.ColorBindingAdapters;
import com.renvolia.framework.mvvvm.view.AIMAspectRatioFrameLayout;
import com.renvolia.framework.mvvvm.view.AIMImageView;
import com.renvolia.framework.mvvvm.view.AimTextView;
import com.renvolia.templateapp.core.styles.Styles;
import com.renvolia.templateapp.viewmodel.adapter.contacts.ContactVM;
import app.contacts.Contact;
import app.ids.BR;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class ContactItemBinding2 extends ContactItemBinding implements IndexedClickListener.ClickListener {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    /**
     * Starts with all bits set, but the constructor's invalidateAll call replaces it with 0x2
     * before any rebind runs.
     */
    private long mDirtyFlags = -1L;

    private final AIMAspectRatioFrameLayout mAspectLayout;

    private final View.OnClickListener mCallback;

    public ContactItemBinding2(DataBindingComponent bindingComponent, View root) {
        // Four views are mapped by index: 0 is the aspect-ratio root, 1 the container, 2 the image
        // and 3 the title. There are no includes or id-only views, hence the two null tables.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until the first executeBindings, and again after each setVm,
            // since both leave a nonzero flag.
            return mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assignment rather than OR drops a pending 0x1. Nothing is lost, because 0x2 also
            // matches the 0x3 mask, so a full rebind covers the value bindings as well as the
            // one-time setup.
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public final void onItemClick(int position, @SuppressWarnings("unused") View view) {
        // Position and view are ignored; with no view model set the click does nothing.
        ContactVM vm = this.vm;
        boolean vmJavaLangObjectNull = (vm) != (null);
        if (vmJavaLangObjectNull) {
            vm.publishContact();
        }
    }

    @Override
    public void setVm(ContactVM vm) {
        // The field is written outside the lock; only the flag update is synchronized, and
        // executeBindings reads the field after taking the flags.
        this.vm = vm;
        synchronized(this) {
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so no observable is registered and there is no field change
        // to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults are still passed to the adapters when the view model, its style or its
        // contact is null: icon resource 0, opacity 0, and null strings and font size.
        float vmStyleMenuIconOpacityF = 0f;
        int vmContactIconRes = 0;
        ContactVM vm = this.vm;
        String vmContactTitle = null;
        Float vmStyleMenuFontSize = null;
        String vmStyleMenuGridUnselectedColor = null;
        String vmStylePrimaryBackgroundColor = null;
        String vmStyleMenuTextColor = null;
        String vmStyleMenuIconColor = null;

        if ((dirtyFlags & 0x3L) != 0) {
            Styles.Style vmStyle = null;
            Contact vmContact = null;
            Float vmStyleMenuIconOpacity = null;
            if (vm != null) {
                vmStyle = vm.getStyle();
                vmContact = vm.getContact();
            }
            if (vmStyle != null) {
                vmStyleMenuFontSize = vmStyle.getMenuFontSize();
                vmStyleMenuGridUnselectedColor = vmStyle.getMenuGridUnselectedColor();
                vmStyleMenuIconOpacity = vmStyle.getMenuIconOpacity();
                vmStylePrimaryBackgroundColor = vmStyle.getPrimaryBackgroundColor();
                vmStyleMenuTextColor = vmStyle.getMenuTextColor();
                vmStyleMenuIconColor = vmStyle.getMenuIconColor();
            }
            if (vmContact != null) {
                vmContactTitle = vmContact.getTitle();
                vmContactIconRes = vmContact.getIconRes();
            }
            // safeUnbox turns a missing opacity into 0f, so a style without an opacity sets the
            // icon's alpha to 0.
            vmStyleMenuIconOpacityF = safeUnbox(vmStyleMenuIconOpacity);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            ImageViewBindings.setImageResourceId(this.imageView, vmContactIconRes);
            ImageViewBindings.setImageTintFromString(this.imageView, vmStyleMenuIconColor);
            ColorBindingAdapters.setStrokeColor(this.container, vmStyleMenuGridUnselectedColor);
            ColorBindingAdapters.setBackgroundColor(this.mAspectLayout, vmStylePrimaryBackgroundColor);
            TextViewBindings.setTextSizeSp(this.titleView, vmStyleMenuFontSize);
            ColorBindingAdapters.setTextColor(this.titleView, vmStyleMenuTextColor);
            TextViewBindingAdapter.setText(this.titleView, vmContactTitle);
            // setAlpha exists only from API 11, so older builds skip the opacity.
            if (getBuildSdkInt() >= 11) {
                this.imageView.setAlpha(vmStyleMenuIconOpacityF);
            }
        }
        // bit 1 is only set by invalidateAll: one-time setup
        if ((dirtyFlags & 0x2L) != 0) {
            this.container.setOnClickListener(mCallback);
            // The fixed ratio of 1.0f is applied once per full invalidation, not on every view
            // model change.
            this.mAspectLayout.setAspectRatio(1.0f);
        }
    }

    private ContactItemBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local observable fields; each cast index must match the mapped view order used by
        // the public constructor.
        super(bindingComponent, root, 0
            , (AIMImageView) bindings[2]
            , (FrameLayout) bindings[1]
            , (AimTextView) bindings[3]
            );
        this.imageView.setTag(null);
        this.container.setTag(null);
        this.mAspectLayout = (AIMAspectRatioFrameLayout) bindings[0];
        this.mAspectLayout.setTag(null);
        this.titleView.setTag(null);
        setRootTag(root);
        // Created after the views are assigned and before invalidateAll, so the first 0x2 pass
        // attaches it to the container.
        mCallback = new IndexedClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only BR.vm is accepted, and a value of another type fails the cast. Any other id returns
        // false and leaves the binding unchanged.
        if (app.ids.BR.vm == variableId) {
            setVm((ContactVM) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
