/*
 * Binds a MenuViewModel onto a grid cell with an image, a frame and a title, and forwards taps on
 * the frame to the model. Setters and two LiveData callbacks OR bits into dirtyFlags under the
 * object lock, and executeBindings takes and clears them at once. From the model's highlight
 * state, the menu item's showSecondary LiveData (slot 0) and the model's featureLiveData (slot 1),
 * it first sets derived bits. Those bits choose which icon, tint, opacity and background getters
 * to call. Only the views whose inputs changed are then written.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import app.callback.IndexedClickListener;
import app.featureitem.StationFeatureItem;
import app.ids.BR;
import app.image.ImageBindingAdapter;
import app.ui.bindings.TextViewBindings;
import com.renvolia.framework.mvvvm.ColorBindingAdapters;
import com.renvolia.framework.mvvvm.view.AIMImageView;
import com.renvolia.framework.mvvvm.view.AimTextView;
import com.renvolia.templateapp.core.styles.Styles;
import menu.MenuViewModel;
import androidx.databinding.adapters.TextViewBindingAdapter;

/**
 * Also serves as the callback of the IndexedClickListener built in the constructor, through
 * onItemClick.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public class MenuGridItemBinding extends ImageTitleBinding  implements IndexedClickListener.ClickListener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final ConstraintLayout rootLayout;
    // listeners
    @Nullable
    private final View.OnClickListener clickListener;
    // holder for dirty flags
    private long dirtyFlags = -1;

    // mapBindings fills an array of 4 views, which the private constructor casts by index.
    public MenuGridItemBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        this(
                bindingComponent,
                root,
                ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    // Declares two observed LiveData slots; rootLayout is bindings[0] and is kept here, while the
    // other three views go to the superclass.
    private MenuGridItemBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root, @NonNull final Object[] bindings) {
        super(bindingComponent, root, 2
                , (AIMImageView) bindings[2]
                , (FrameLayout) bindings[1]
                , (AimTextView) bindings[3]
        );
        this.image.setTag(null);
        this.frame.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleText.setTag(null);
        setRootTag(root);
        // listeners
        this.clickListener = new IndexedClickListener(this,1);
        // Invalidation comes after the listener exists, so the first pass can attach it under bit
        // 0x8.
        invalidateAll();
    }

    // Reports pending work while any dirty bit, input or derived, remains set.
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
            // 0x8 is full invalidation; it is in every input mask (0xf, 0xd, 0xc, 0xe) and alone
            // gates the click listener.
            dirtyFlags = 0x8L;
        }
        requestRebind();
    }

    // Slot 0 is the menu item's showSecondary LiveData and slot 1 the model's featureLiveData, as
    // registered in executeBindings.
    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        switch (localFieldId) {
            case 0:
                return onSelectedChanged((androidx.lifecycle.MutableLiveData<Boolean>) object, fieldId);
            case 1:
                return onLoadingChanged((androidx.lifecycle.MutableLiveData<Boolean>) object, fieldId);
        }
        return false;
    }

    // A whole-value change of showSecondary sets 0x1, which re-chooses the icon (mask 0xd).
    private boolean onSelectedChanged(final androidx.lifecycle.MutableLiveData<Boolean> liveData, final int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    // A whole-value change of featureLiveData sets 0x2, which re-chooses the frame background
    // (mask 0xe).
    private boolean onLoadingChanged(final androidx.lifecycle.MutableLiveData<Boolean> liveData, final int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    // The index, fixed at 1 by the constructor, is ignored. The model is read into a local once,
    // so the null check and the applyMenuItem call see the same object. With no model the tap does
    // nothing.
    @Override
    public final void onItemClick(final int index, final View view) {
        // localize variables for thread safety
        final MenuViewModel itemVM = this.itemVM;
        // itemVM != null
        final boolean itemVMJavaLangObjectNull = (itemVM) != (null);

        if (itemVMJavaLangObjectNull) {

            itemVM.applyMenuItem();
        }
    }

    // 0x4 is in masks 0xd, 0xc and 0xe, so every model-derived view is refreshed; for example,
    // before any pass has run the flags go from 0x8 to 0xc.
    @Override
    public void setItemVM(@Nullable final MenuViewModel itemVM) {
        this.itemVM = itemVM;
        synchronized (this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock, so changes made during this pass set their bits for
        // the next one.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        final MenuViewModel itemVM = this.itemVM;

        boolean itemVMFeatureLiveDataValue = false;
        boolean itemVMIsHighlighted = false;
        boolean menuItemShowSecondary = false;
        StationFeatureItem menuItem = null;
        String menuItemTitle = null;
        Styles.Style itemVMStyle = null;
        String itemVMStyleMenuGridTextColor = null;
        Float itemVMStyleMenuGridFontSize = null;
        LiveData<Boolean> menuItemShowSecondaryLiveData = null;
        LiveData<Boolean> itemVMFeatureLiveData = null;

        // 0xf is any of the four input bits; the derived bits 0x10 to 0x2000 are only set inside.
        if ((dirtyFlags & 0xfL) != 0) {


            // Mask 0xd: model, full invalidation or a showSecondary change. The menu item and the
            // highlight are re-read even when only showSecondary changed, because the icon choice
            // needs both.
            if ((dirtyFlags & 0xdL) != 0) {
                if (itemVM != null) {
                    // read itemVM.menuItem
                    menuItem = itemVM.getMenuItem();
                    // read itemVM.isHighlighted
                    itemVMIsHighlighted = itemVM.isHighlighted();
                }

                // 0x800 makes the pass read getMenuIconColor for the tint; a non-highlighted item
                // sets 0x400 and gets no tint.
                if ((dirtyFlags & 0xdL) != 0) {
                    if (itemVMIsHighlighted) {
                        dirtyFlags |= 0x800L;
                    } else {
                        dirtyFlags |= 0x400L;
                    }
                }
                // Only under mask 0xc: 0x2000 makes the pass read the style's menuIconOpacity;
                // otherwise 0x1000 is set and the alpha falls back to 1.
                if ((dirtyFlags & 0xcL) != 0) {
                    if (itemVMIsHighlighted) {
                        dirtyFlags |= 0x2000L;
                    } else {
                        dirtyFlags |= 0x1000L;
                    }
                }


                if (menuItem != null) {
                    // read itemVM.menuItem.showSecondary
                    menuItemShowSecondaryLiveData = menuItem.getShowSecondary();
                }
                // Slot 0 follows the current menu item; with no model or no menu item, null is
                // registered.
                updateLiveDataRegistration(0, menuItemShowSecondaryLiveData);

                // read itemVM.menuItem.showSecondary.getValue()
                menuItemShowSecondary = ViewDataBinding.safeUnbox((menuItemShowSecondaryLiveData != null) ? menuItemShowSecondaryLiveData.getValue() : null);

                // Each branch sets one resource-id bit and one URL bit: 0x80 and 0x200 pick the
                // secondary icon, 0x40 and 0x100 the primary one, so only two of the four icon
                // getters run.
                if ((dirtyFlags & 0xdL) != 0) {
                    if (menuItemShowSecondary) {
                            dirtyFlags |= 0x80L;
                            dirtyFlags |= 0x200L;
                    } else {
                            dirtyFlags |= 0x40L;
                            dirtyFlags |= 0x100L;
                    }
                }

                // The title is not observed, so a change to showSecondary alone does not re-read
                // it.
                if ((dirtyFlags & 0xcL) != 0 && menuItem != null) {
                    // read itemVM.menuItem.title
                    menuItemTitle = menuItem.getTitle();
                }
            }
            // Style is read only on a model change or a full invalidation; it supplies the title
            // colour and size, and later the icon opacity.
            if ((dirtyFlags & 0xcL) != 0) {


                if (itemVM != null) {
                    // read itemVM.style
                    itemVMStyle = itemVM.getStyle();
                }


                if (itemVMStyle != null) {
                    // read itemVM.style.menuGridTextColor
                    itemVMStyleMenuGridTextColor = itemVMStyle.getMenuGridTextColor();
                    // read itemVM.style.menuGridFontSize
                    itemVMStyleMenuGridFontSize = itemVMStyle.getMenuGridFontSize();
                }
            }
            // The background depends on the model and featureLiveData (mask 0xe); slot 1 is
            // re-registered from the current model each time.
            if ((dirtyFlags & 0xeL) != 0) {


                if (itemVM != null) {
                    // read itemVM.featureLiveData
                    itemVMFeatureLiveData = itemVM.getFeatureLiveData();
                }
                updateLiveDataRegistration(1, itemVMFeatureLiveData);


                // read itemVM.featureLiveData.getValue()
                itemVMFeatureLiveDataValue = ViewDataBinding.safeUnbox((itemVMFeatureLiveData != null) ? itemVMFeatureLiveData.getValue() : null);


                // 0x20 (true) selects getMenuGridUnselectedColor; 0x10 (false, null or no model)
                // selects getMenuGridSelectedColorSolid.
                if ((dirtyFlags & 0xeL) != 0) {
                    if (itemVMFeatureLiveDataValue) {
                        dirtyFlags |= 0x20L;
                    } else {
                        dirtyFlags |= 0x10L;
                    }
                }
            }
        }

        // Each getter below runs only if its derived bit was set above, so the values for the
        // branch not taken are never read.
        String menuItemSecondaryIconUrl = null;
        if ((dirtyFlags & 0x200L) != 0) {
            if (menuItem != null) {
                // read itemVM.menuItem.secondaryIconUrl
                menuItemSecondaryIconUrl = menuItem.getSecondaryIconUrl();
            }
        }
        Float itemVMStyleMenuIconOpacity = null;
        if ((dirtyFlags & 0x2000L) != 0) {
            if (itemVMStyle != null) {
                // read itemVM.style.menuIconOpacity
                itemVMStyleMenuIconOpacity = itemVMStyle.getMenuIconOpacity();
            }
        }
        Integer itemVMMenuGridSelectedColorSolid = null;
        if ((dirtyFlags & 0x10L) != 0) {
            if (itemVM != null) {
                // read itemVM.menuGridSelectedColorSolid
                itemVMMenuGridSelectedColorSolid = itemVM.getMenuGridSelectedColorSolid();
            }
        }
        Integer itemVMMenuGridUnselectedColor = null;
        if ((dirtyFlags & 0x20L) != 0) {
            if (itemVM != null) {
                // read itemVM.menuGridUnselectedColor
                itemVMMenuGridUnselectedColor = itemVM.getMenuGridUnselectedColor();
            }
        }
        Integer menuItemSecondaryIconResId = null;
        if ((dirtyFlags & 0x80L) != 0) {
            if (menuItem != null) {
                // read itemVM.menuItem.secondaryIconResId
                menuItemSecondaryIconResId = menuItem.getSecondaryIconResId();
            }
        }
        String menuItemIconUrl = null;
        if ((dirtyFlags & 0x100L) != 0) {
            if (menuItem != null) {
                // read itemVM.menuItem.iconUrl
                menuItemIconUrl = menuItem.getIconUrl();
            }
        }
        Integer menuItemIconResId = null;
        if ((dirtyFlags & 0x40L) != 0) {
            if (menuItem != null) {
                // read itemVM.menuItem.iconResId
                menuItemIconResId = menuItem.getIconResId();
            }
        }
        Integer itemVMMenuIconColor = null;
        if ((dirtyFlags & 0x800L) != 0) {
            if (itemVM != null) {
                // read itemVM.menuIconColor
                itemVMMenuIconColor = itemVM.getMenuIconColor();
            }
        }

        Integer frameBackgroundColor = null;
        if ((dirtyFlags & 0xeL) != 0) {
            // Example: featureLiveData holding true gives the unselected colour; false, null or no
            // model gives the solid selected colour.
            frameBackgroundColor = itemVMFeatureLiveDataValue ? itemVMMenuGridUnselectedColor : itemVMMenuGridSelectedColorSolid;
        }
        Integer iconResId = null;
        String iconUrl = null;
        Integer iconTint = null;
        if ((dirtyFlags & 0xdL) != 0) {
            // showSecondary true uses the secondary id and URL, false uses the primary pair; the
            // pair not chosen stays null.
            iconResId = menuItemShowSecondary ? menuItemSecondaryIconResId : menuItemIconResId;
            iconUrl = menuItemShowSecondary ? menuItemSecondaryIconUrl : menuItemIconUrl;
            // only highlighted items get an icon tint
            iconTint = itemVMIsHighlighted ? itemVMMenuIconColor : null;
        }

        float iconAlpha = 0;
        if ((dirtyFlags & 0xcL) != 0) {
            // Not highlighted gives alpha 1; highlighted uses the style's menuIconOpacity, and a
            // missing style or opacity unboxes to 0.
            iconAlpha = ViewDataBinding.safeUnbox(itemVMIsHighlighted ? itemVMStyleMenuIconOpacity : Float.valueOf(1f));
        }




        if ((dirtyFlags & 0xcL) != 0) {
            // View.setAlpha exists only from API 11, hence the build check.
            if (ViewDataBinding.getBuildSdkInt() >= 11) {
                this.image.setAlpha(iconAlpha);
            }
            TextViewBindingAdapter.setText(this.titleText, menuItemTitle);
            ColorBindingAdapters.setTextColor(this.titleText, itemVMStyleMenuGridTextColor);
            TextViewBindings.setTextSizeSp(this.titleText, itemVMStyleMenuGridFontSize);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // Passes the chosen URL, the resource id and the tint, with the other arguments null;
            // all three may be null when there is no model.
            ImageBindingAdapter.loadImage(this.image, iconUrl, null, iconResId, null, null, null, iconTint, null);
        }
        if ((dirtyFlags & 0x8L) != 0) {

            // Attached only on full invalidation; the listener looks up the current model at tap
            // time, so a model swap needs no new attachment.
            this.frame.setOnClickListener(this.clickListener);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            // Colour is an Integer that may be null, for example when there is no model.
            ColorBindingAdapters.setBackgroundColorInt(this.frame, frameBackgroundColor);
        }
    }

    // Accepts only BR.viewModel, which must carry a MenuViewModel or null; any other id returns
    // false.
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (app.ids.BR.viewModel == variableId) {
            setItemVM((MenuViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
