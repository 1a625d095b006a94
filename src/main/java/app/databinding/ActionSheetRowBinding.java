/*
 * Binds one action-sheet row to an ItemStyleVM, filling the row's icon, label and container views
 * from the view model's action, style and primary color. setViewModel and invalidateAll set bits
 * in mDirtyFlags and request a rebind. executeBindings later takes and clears those bits under the
 * instance lock and updates only the views the set bits call for. Clicks on the container go
 * through a single IndexedClickListener to onItemClick, which forwards them to the view model's
 * bindAction.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import actionsheet.Action;
import app.ui.bindings.TextViewBindings;
import app.callback.IndexedClickListener;
import com.renvolia.framework.mvvvm.ColorBindingAdapters;
import com.renvolia.framework.mvvvm.view.AimTextView;
import com.renvolia.templateapp.core.styles.Styles;
import app.ids.BR;
import ui.belt.style.ItemStyleVM;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import tint.ImageTintBindingAdapter;

public class ActionSheetRowBinding extends ActionItemBinding implements IndexedClickListener.ClickListener {

    /**
     * Both lookup tables are null, so mapBindings resolves only the three bound views counted in
     * the public constructor.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = null;
    }
    private final View.OnClickListener mCallback0;

    public ActionSheetRowBinding(DataBindingComponent bindingComponent, View root) {
        // The array has three slots: index 0 is the container, 1 the label and 2 the icon,
        // matching the casts in the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ActionSheetRowBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 0, so this row observes no LiveData or observable fields, which
        // is why onFieldChange has no cases.
        super(bindingComponent, root, 0
            , (ImageView) bindings[2]
            , (LinearLayout) bindings[0]
            , (AimTextView) bindings[1]
            );
        // The tags are cleared once the views are mapped, before setRootTag stores this binding on
        // the root.
        this.icon.setTag(null);
        this.container.setTag(null);
        this.label.setTag(null);
        setRootTag(root);
        // Source id 1 comes back as sourceId in onItemClick, which does not inspect it because the
        // row has only one click target.
        mCallback0 = new IndexedClickListener(this, 1);
        // This sets mDirtyFlags to 0x2, so the first executeBindings does a full bind that
        // includes attaching the click listener.
        invalidateAll();
    }
    @Override
    public boolean hasPendingBindings() {
        // The flags are read under the same lock that setViewModel and executeBindings use, so a
        // bit set on another thread is seen here.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is an assignment, not an OR, so a pending 0x1 bit is dropped. Nothing is
                // lost, because executeBindings tests 0x3 for every view-model value and 0x2
                // therefore covers all of them.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public void setViewModel(ItemStyleVM viewModel) {
        // The field is written before the bit is set under the lock, so a pass that reads bit 0x1
        // under that lock also sees the new view model.
        this.mViewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    // dirty bits: 0x1 view model set, 0x2 full rebind, 0x8 icon drawable needed
    @Override
    protected void executeBindings() {
        // Copying and zeroing the flags under the lock means a setViewModel call made during
        // binding sets a fresh bit and triggers another pass, instead of being wiped out.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ItemStyleVM vmItemStyleVM = mViewModel;
        // Mask 0x3 covers both a new view model and a full rebind, and either one recomputes every
        // view-model value.
        long vmFlags = dirtyFlags & 0x3L;
        int vmActionIconRes = 0;
        android.graphics.drawable.Drawable vmActionIconDrawable = null;
        java.lang.Integer vmPrimaryColor;
        java.lang.Float vmActionActionSheetRowTitleFontSize;
        java.lang.String vmActionActionSheetRowTitleFontColor;
        java.lang.String vmActionLabel;
        // vm.action.iconRes > 0
        boolean vmIconResJavaLangObjectRawIntVmIconResGreaterThan0;

        if (vmFlags != 0) {
            Styles.Style vmStyle;
            Action vmAction;
            // A null view model falls through to nulls and icon resource 0, so every adapter below
            // receives null and no drawable is loaded.
            if (vmItemStyleVM != null) {
                // read vm.style
                vmStyle = vmItemStyleVM.getStyle();
                // read vm.primaryColor
                vmPrimaryColor = vmItemStyleVM.getPrimaryColor();
                // read vm.action
                vmAction = vmItemStyleVM.getAction();
            } else {
                vmAction = null;
                vmStyle = null;
                vmPrimaryColor = null;
            }
            if (vmStyle != null) {
                vmActionActionSheetRowTitleFontSize = vmStyle.getActionSheetRowTitleFontSize();
                vmActionActionSheetRowTitleFontColor = vmStyle.getActionSheetRowTitleFontColor();
            } else {
                vmActionActionSheetRowTitleFontColor = null;
                vmActionActionSheetRowTitleFontSize = null;
            }
            if (vmAction != null) {
                // read vm.action.label
                vmActionLabel = vmAction.getLabel();
                // read vm.action.iconRes
                vmActionIconRes = vmAction.getIconRes();
            } else {
                vmActionIconRes = 0;
                vmActionLabel = null;
            }
            // Example: iconRes 0 or any negative value gives false, so bit 0x4 is set instead of
            // 0x8, no drawable is loaded and the icon background becomes null. An iconRes of 5
            // sets 0x8 and loads resource 5.
            vmIconResJavaLangObjectRawIntVmIconResGreaterThan0 = vmActionIconRes > 0;
            if (vmFlags != 0) {
                if (vmIconResJavaLangObjectRawIntVmIconResGreaterThan0) {
                    dirtyFlags |= 0x8L;
                } else {
                    dirtyFlags |= 0x4L;
                }
            }
        } else {
            vmIconResJavaLangObjectRawIntVmIconResGreaterThan0 = false;
            vmActionLabel = null;
            vmActionActionSheetRowTitleFontColor = null;
            vmPrimaryColor = null;
            vmActionActionSheetRowTitleFontSize = null;
        }
        // The drawable is loaded only when bit 0x8 was set above, so getDrawable is never called
        // with a resource id of 0 or below.
        Drawable vmIconResDrawable = (dirtyFlags & 0x8L) != 0 ? getRoot().getContext().getDrawable(vmActionIconRes) : null;
        long bindFlags = dirtyFlags & 0x3L;
        if (bindFlags != 0 && vmIconResJavaLangObjectRawIntVmIconResGreaterThan0) {
            vmActionIconDrawable = vmIconResDrawable;
        }
        if (bindFlags != 0) {
            // The icon drawable is applied as the view's background, not as its image source, and
            // the primary color is then passed to the tint adapter even when it is null.
            ViewBindingAdapter.setBackground(this.icon, vmActionIconDrawable);
            ImageTintBindingAdapter.setImageTint(this.icon, vmPrimaryColor);
            TextViewBindingAdapter.setText(this.label, vmActionLabel);
            ColorBindingAdapters.setTextColor(this.label, vmActionActionSheetRowTitleFontColor);
            TextViewBindings.setTextSizeSp(this.label, vmActionActionSheetRowTitleFontSize);
        }
        if ((dirtyFlags & 0x2L) != 0) {
            // The listener is attached only on a full rebind (bit 0x2) because mCallback0 never
            // changes after construction.
            this.container.setOnClickListener(mCallback0);
        }
    }
    @Override
    public final void onItemClick(int sourceId , View callbackArg_0) {
        boolean vmJavaLangObjectNull = false;
        ItemStyleVM vmItemStyleVM = mViewModel;

        // A click that arrives before a view model is set, or after it has been set to null, does
        // nothing.
        vmJavaLangObjectNull = (vmItemStyleVM) != (null);
        if (vmJavaLangObjectNull) {
            vmItemStyleVM.bindAction();
        }
    }
    /**
     * This initializer runs before the constructor body, where invalidateAll replaces -1 with 0x2.
     */
    private long mDirtyFlags = -1L;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only BR.viewModel is accepted; any other id returns false. A value of the wrong type
        // makes the cast throw.
        if (app.ids.BR.viewModel == variableId) {
            setViewModel((ItemStyleVM) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
