/*
 * Binds the areas screen layout to an AreasFragmentVM and a lifecycle owner. It pushes style
 * colors, a font size, the description text and the area list onto four views. Each setter records
 * which input changed as a bit in mDirtyFlags (0x1 lifecycle owner, 0x2 view model, 0x4 full
 * invalidation) and asks for a rebind. executeBindings later takes the bits and clears them under
 * the lock, then applies only the view updates whose mask matches. No observable fields are
 * registered, so a change inside the view model reaches the views only after a setter or
 * invalidateAll runs again.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import app.home.sections.AreasBindings;
import app.home.sections.AreasListener;
import app.ui.bindings.TextViewBindings;
import app.ids.BR;

import com.renvolia.framework.mvvvm.ColorBindingAdapters;
import com.renvolia.framework.mvvvm.view.AimTextView;
import com.renvolia.templateapp.core.startup.Startup;
import com.renvolia.templateapp.core.styles.Styles;
import com.renvolia.templateapp.view.view.AreasRecyclerView;
import com.renvolia.templateapp.viewmodel.fragment.areas.AreasFragmentVM;
import androidx.databinding.adapters.TextViewBindingAdapter;

import java.util.List;

public class AreasFragmentBinding extends AreasFragmentBindingBase {

    /**
     * Both tables are null, so mapBindings gets no included layouts and no id-to-slot table; all
     * four slots come from the layout's own binding markers.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    private final LinearLayout areasContainer;
    private final AreasRecyclerView areasRecycler;
    private long mDirtyFlags;

    public AreasFragmentBinding(@Nullable DataBindingComponent component, @NonNull View root) {
        // The mapped array has four slots: 0 areasContainer, 1 titleText, 2 container, 3
        // areasRecycler; the private constructor casts them by these positions.
        this(component, root, ViewDataBinding.mapBindings(component, root, 4, sIncludes, sViewsWithIds));
    }

    private AreasFragmentBinding(@Nullable DataBindingComponent component, @NonNull View root, @NonNull Object[] bindings) {
        super(component, root, 0, (View) bindings[2]
                , (AimTextView) bindings[1]);
        // Starts fully dirty; invalidateAll at the end of the constructor then sets exactly 0x4,
        // which still passes every mask in executeBindings, so the first pass fills every view.
        this.mDirtyFlags = -1L;
        // The markers left on the views by mapping are cleared once the references are held in
        // fields.
        this.container.setTag(null);
        this.areasContainer = (LinearLayout) bindings[0];
        this.areasContainer.setTag(null);
        this.areasRecycler = (AreasRecyclerView) bindings[3];
        this.areasRecycler.setTag(null);
        this.titleText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // True while any bit is still set, meaning a setter or invalidateAll has run since the
        // last executeBindings.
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
            // Plain assignment rather than OR replaces any pending bits; 0x4 alone matches both
            // the 0x6 and 0x7 masks, so every view is refreshed.
            mDirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The switch is empty because zero observable fields were declared at construction, so no
        // field change ever marks this binding dirty.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public void setViewLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // The owner is stored before the flag is raised, so a rebind that reads mLifecycleOwner
        // sees the new value.
        this.mLifecycleOwner = lifecycleOwner;
        synchronized (this) {
            // 0x1 matches only the 0x7 mask, so a new owner refreshes the area list binding and
            // leaves the style and text bindings untouched.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.lifecycleOwner);
        super.requestRebind();
    }

    @Override
    public void setViewModel(@Nullable AreasFragmentVM viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            // 0x2 matches both masks, so a new view model refreshes the colors, the text and the
            // area list.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and reset in one locked step, so a setter that runs during this
        // pass sets fresh bits for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // lifecycleOwner
        LifecycleOwner lifecycleOwner = mLifecycleOwner;
        // viewModel
        AreasFragmentVM viewModel = mViewModel;
        // viewModel.style.listSeparatorColor
        String viewModelStyleListSeparatorColor = null;
        // viewModel.areaConfig.description
        String viewModelAreaConfigDescription = null;
        // viewModel.areaListener
        AreasListener viewModelAreaListener = null;
        // viewModel.areas
        List<Startup.Area> viewModelAreas = null;
        // viewModel.style.secondaryBackgroundColor
        String viewModelStyleSecondaryBackgroundColor = null;
        // viewModel.style
        Styles.Style viewModelStyle = null;
        // viewModel.style.areaDescriptionTextColor
        String viewModelStyleAreaDescriptionTextColor = null;
        // viewModel.style.areaDescriptionFontSize
        Float viewModelStyleAreaDescriptionFontSize = null;
        // viewModel.areaConfig
        Startup.AreaConfig viewModelAreaConfig = null;

        if ((dirtyFlags & 0x7L) != 0) {

            // Style and config are read only for the 0x2 or 0x4 bits. With flags 0x1 this block is
            // skipped, and its null locals are never applied, because the block at the end also
            // requires 0x6.
            if ((dirtyFlags & 0x6L) != 0) {

                // A null view model leaves every local null, and those nulls are then passed to
                // the adapters below.
                if (viewModel != null) {
                    // read viewModel.style
                    viewModelStyle = viewModel.getStyle();
                    // read viewModel.areaConfig
                    viewModelAreaConfig = viewModel.getAreaConfig();
                }

                if (viewModelStyle != null) {
                    // read viewModel.style.secondaryBackgroundColor
                    viewModelStyleSecondaryBackgroundColor = viewModelStyle.getSecondaryBackgroundColor();
                    // read viewModel.style.areaDescriptionTextColor
                    viewModelStyleAreaDescriptionTextColor = viewModelStyle.getAreaDescriptionTextColor();
                    // read viewModel.style.areaDescriptionFontSize
                    viewModelStyleAreaDescriptionFontSize = viewModelStyle.getAreaDescriptionFontSize();
                    // read viewModel.style.listSeparatorColor
                    viewModelStyleListSeparatorColor = viewModelStyle.getListSeparatorColor();
                }

                if (viewModelAreaConfig != null) {
                    // read viewModel.areaConfig.description
                    viewModelAreaConfigDescription = viewModelAreaConfig.getDescription();
                }
            }
            // The list and listener are read for any dirty bit, because bindAreas runs for any
            // bit, including a lifecycle-owner change.
            if (viewModel != null) {
                // read viewModel.areaListener
                viewModelAreaListener = viewModel.getAreaListener();
                // read viewModel.areas
                viewModelAreas = viewModel.getAreas();
            }
        }
        if ((dirtyFlags & 0x6L) != 0) {
            ColorBindingAdapters.setBackgroundColor(this.container, viewModelStyleListSeparatorColor);
            ColorBindingAdapters.setBackgroundColor(this.areasContainer, viewModelStyleSecondaryBackgroundColor);
            TextViewBindings.setTextSizeSp(this.titleText, viewModelStyleAreaDescriptionFontSize);
            ColorBindingAdapters.setTextColor(this.titleText, viewModelStyleAreaDescriptionTextColor);
            TextViewBindingAdapter.setText(this.titleText, viewModelAreaConfigDescription);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // Traced for setViewLifecycleOwner: the flags become 0x1, the style block is skipped,
            // and this is the only call made.
            AreasBindings.bindAreas(this.areasRecycler, viewModelAreas, lifecycleOwner, viewModelAreaListener);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for any id other than lifecycleOwner and viewModel, leaving the binding
        // unchanged.
        boolean variableSet = true;
        if (app.ids.BR.lifecycleOwner == variableId) {
            setViewLifecycleOwner((LifecycleOwner) variable);
        } else if (app.ids.BR.viewModel == variableId) {
            setViewModel((AreasFragmentVM) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
