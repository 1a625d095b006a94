/*
 * Binds a HomeHeroOptionsVM to a check box and seven icons. The view model's hero icon colour
 * tints the check box drawables and the icons, and its favourite LiveData drives the check box in
 * both directions. Setters and the LiveData callback OR bits into dirtyFlags under the object lock
 * and request a rebind. executeBindings then takes and clears those bits and updates only the
 * views they cover. checkedListener writes the box state back into the same LiveData, and that
 * LiveData's observer sets the box again on the next pass.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.renvolia.framework.mvvvm.view.AIMCheckBox;
import com.renvolia.framework.mvvvm.view.AIMImageView;
import com.renvolia.templateapp.viewmodel.view.HomeHeroOptionsVM;

import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import app.ids.BR;
import app.ids.DrawableRes;
import app.ids.ViewIds;
import app.settings.model.ThemeColor;
import app.ui.bindings.CheckBoxBindingAdapter;
import app.ui.bindings.ImageViewBindings;

public class HomeHeroOptionsBinding3 extends HomeHeroOptionsBinding2  {

    /**
     * sIncludes is null because no layouts are included. sViewsWithIds gives the array slots of
     * views that are found by id rather than by binding tag.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 9 and 10 hold views with no bound expressions. They are only handed to the
        // superclass, so divider and icon8 are never tinted here.
        sViewsWithIds.put(ViewIds.divider, 9);
        sViewsWithIds.put(ViewIds.icon8, 10);
    }
    private final LinearLayout rootLayout;
    /**
     * Runs when the check box changes and copies isChecked() into the view model's favourite
     * LiveData. Nothing happens if the view model or that LiveData is null. The setValue reaches
     * onFieldChange through the slot 0 registration, and the resulting rebind puts the same state
     * back on the box.
     */
    private InverseBindingListener checkedListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.checkedState
            //         is viewModel.getCheckedState()
            boolean getCheckedState = checkBox.isChecked();
            // viewModel
            HomeHeroOptionsVM viewModel = HomeHeroOptionsBinding3.this.viewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.getCheckedState()
            MutableLiveData<Boolean> viewModelCheckedState = null;
            // viewModel != null
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                // viewModel.getCheckedState() != null
                boolean viewModelCheckedStateJavaLangObjectNull = false;

                viewModelCheckedState = viewModel.getFavourite();

                viewModelCheckedStateJavaLangObjectNull = (viewModelCheckedState) != (null);
                if (viewModelCheckedStateJavaLangObjectNull) {

                    viewModelCheckedState.setValue(((boolean) (getCheckedState)));
                }
            }
        }
    };
    /**
     * Bits: 0x1 means the favourite LiveData changed, 0x2 means the view model was replaced, and
     * 0x4 means a full refresh. Every read and write of this field happens inside
     * synchronized(this). The constructor's invalidateAll replaces the initial -1.
     */
    private long dirtyFlags = -1;

    public HomeHeroOptionsBinding3(DataBindingComponent bindingComponent, View root) {
        // mapBindings fills an 11-slot array with the root and the mapped views, and the private
        // constructor casts those into the superclass fields.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private HomeHeroOptionsBinding3(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observed fields. Slot 0 is the favourite LiveData registered in
        // executeBindings.
        super(bindingComponent, root, 1
                , (AIMCheckBox) bindings[2]
                , (AIMImageView) bindings[4]
                , (AIMImageView) bindings[5]
                , (AIMImageView) bindings[8]
                , (AIMImageView) bindings[3]
                , (AIMImageView) bindings[1]
                , (AIMImageView) bindings[6]
                , (AIMImageView) bindings[7]
                , (AIMImageView) bindings[10]
                , (View) bindings[9]
        );
        // Clearing each tag removes the marker that mapBindings used to locate the view.
        this.checkBox.setTag(null);
        this.icon1.setTag(null);
        this.icon2.setTag(null);
        this.icon3.setTag(null);
        this.icon4.setTag(null);
        this.icon5.setTag(null);
        this.icon6.setTag(null);
        this.icon7.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // The first pass runs with only 0x4 set, and 0x4 passes every mask in executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is plain assignment, not OR, because 0x4 alone already makes every branch
                // run.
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
    public void setViewModel(HomeHeroOptionsVM ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // 0x2 reloads the drawables and colour and re-reads the LiveData. It does not
            // reinstall checkedListener, which reads this.viewModel on each change anyway.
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
    /**
     * Only BR._all sets 0x1 and returns true, which leads to a rebind. Any other field id is
     * ignored and returns false.
     */
    private boolean onChangeData(MutableLiveData<Boolean> Data, int fieldId) {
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
        // The bits are copied and cleared together under the lock. A change that arrives while the
        // views are being updated sets fresh bits and causes another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // viewModel
        HomeHeroOptionsVM viewModel = this.viewModel;
        // viewModel.getThemeColor().getColor()
        int viewModelThemeColorColor = 0;
        // checked icon drawable
        Drawable localizedDataCheckedIcon1 = null;
        // viewModel.getCheckedState().getValue()
        boolean viewModelCheckedStateGetValueJavaLangObjectUnboxed = false;
        // unchecked icon drawable
        Drawable localizedDataUncheckedIcon = null;

        // The drawables come from the root view's context. They are fetched again on a view-model
        // change or a full refresh, but not when only the favourite value changes.
        if ((dirtyFlags & 0x6L) != 0) {
                localizedDataCheckedIcon1 = ContextCompat.getDrawable(getRoot().getContext(), DrawableRes.checkboxChecked);
                localizedDataUncheckedIcon = ContextCompat.getDrawable(getRoot().getContext(), DrawableRes.checkboxUnchecked);
        }

        // If the view model or its hero icon colour is null, the colour stays 0, and that 0 is
        // still passed as the tint below.
        if ((dirtyFlags & 0x7L) != 0) {

                if ((dirtyFlags & 0x6L) != 0) {
                        // read viewModel.getThemeColor()
                        ThemeColor viewModelThemeColor = null;
                        if (viewModel != null) {
                            viewModelThemeColor = viewModel.getHeroIconColor();
                        }

                        // read viewModel.getThemeColor().getColor()
                        if (viewModelThemeColor != null) {
                            viewModelThemeColorColor = viewModelThemeColor.getColor();
                        }
                }

                // read viewModel.getCheckedState()
                LiveData<Boolean> viewModelCheckedState = null;
                if (viewModel != null) {
                    viewModelCheckedState = viewModel.getFavourite();
                }
                // Moves slot 0's observer to whichever LiveData the current view model returns.
                updateLiveDataRegistration(0, viewModelCheckedState);

                // read viewModel.getCheckedState().getValue()
                viewModelCheckedStateGetValueJavaLangObjectUnboxed = ViewDataBinding.safeUnbox(viewModelCheckedState != null ? viewModelCheckedState.getValue() : null);
        }

        if ((dirtyFlags & 0x7L) != 0) {

                // On the first pass this runs before the listener is attached below, so the
                // initial state is not echoed back into the LiveData.
                CompoundButtonBindingAdapter.setChecked(this.checkBox, viewModelCheckedStateGetValueJavaLangObjectUnboxed);
        }
        if ((dirtyFlags & 0x6L) != 0) {

                // One colour serves as both the checked and unchecked tint and also tints icons
                // one to seven.
                CheckBoxBindingAdapter.setCheckBoxDrawables(checkBox, localizedDataCheckedIcon1, localizedDataUncheckedIcon, viewModelThemeColorColor, viewModelThemeColorColor);
                ImageViewBindings.setImageTint(this.icon1, viewModelThemeColorColor);
                ImageViewBindings.setImageTint(this.icon2, viewModelThemeColorColor);
                ImageViewBindings.setImageTint(this.icon3, viewModelThemeColorColor);
                ImageViewBindings.setImageTint(this.icon4, viewModelThemeColorColor);
                ImageViewBindings.setImageTint(this.icon5, viewModelThemeColorColor);
                ImageViewBindings.setImageTint(this.icon6, viewModelThemeColorColor);
                ImageViewBindings.setImageTint(this.icon7, viewModelThemeColorColor);
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // Attached only on a full refresh. It stays on the box across view-model changes.
            CompoundButtonBindingAdapter.setListeners(this.checkBox, null, checkedListener);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Any other id returns false. A value of the wrong type for viewModel throws
        // ClassCastException at the cast.
        if (app.ids.BR.viewModel == variableId) {
            setViewModel((HomeHeroOptionsVM) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
