/*
 * Binds the on-demand activity layout to an OnDemandActivityVM and drives two included layouts,
 * the toolbar actions and the play bar, as contained bindings. Setting the view model or
 * invalidating pushes style colors, strings and sub-view-models into the toolbar, its actions and
 * the play bar. The toolbar's visible LiveData, observed in slot 0, shows or hides the app bar.
 * Invalidation, pending checks and the lifecycle owner are forwarded to both children, and each
 * pass ends by running their bindings.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import com.renvolia.framework.mvvvm.ColorBindingAdapters;
import com.renvolia.framework.mvvvm.view.AIMAppBarLayout;
import com.renvolia.framework.mvvvm.view.AIMToolbar;
import com.renvolia.templateapp.core.languages.Languages;
import com.renvolia.templateapp.core.styles.Styles;
import com.renvolia.templateapp.core.viewmodel.view.playbar.TAPlayBarVM;
import com.renvolia.templateapp.viewmodel.activity.ondemand.OnDemandActivityVM;
import com.renvolia.templateapp.viewmodel.view.toolbar.odtoolbar.OnDemandToolbarViewVM;

import app.ids.BR;
import app.ids.LayoutIds;
import app.ids.ViewIds;
import app.ui.bindings.ToolbarBindingAdapters;

public class OnDemandActivityBindingImpl extends OnDemandActivityBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Seven binding slots. The toolbar at index 2 includes the toolbar_common_actions layout
        // as slot 4, and the container at index 3 includes the playbar layout as slot 5.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(2, new String[]{"toolbar_common_actions"}, new int[]{4}, new int[]{LayoutIds.TOOLBAR_COMMON_ACTIONS});
        sIncludes.setIncludes(3, new String[]{"playbar"}, new int[]{5}, new int[]{LayoutIds.PLAYBAR});
        sViewsWithIds = new SparseIntArray();
        // The content frame is found by its view id and placed in slot 6.
        sViewsWithIds.put(ViewIds.fragmentContainer, 6);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final LinearLayout mboundView3;
    @Nullable
    private final PlaybarBinding mboundView31;
    // flag 0 (0x1L): viewModel.toolbar.visible, flag 1 (0x2L): viewModel, flag 2 (0x4L): invalidate all
    private long mDirtyFlags = 0xffffffffffffffffL;

    public OnDemandActivityBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    /**
     * Slot 0 is the root, 1 the app bar, 2 the toolbar, 3 the play bar container, 4 and 5 the
     * included bindings and 6 the content frame. One local field is kept for the visible LiveData.
     */
    private OnDemandActivityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
                , (AIMAppBarLayout) bindings[1]
                , (FrameLayout) bindings[6]
                , (AIMToolbar) bindings[2]
                , (ToolbarViewBinding) bindings[4]);
        this.appBarLayout.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (LinearLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView31 = (PlaybarBinding) bindings[5];
        // Marking the children as contained routes their rebind requests through this binding.
        setContainedBinding(this.mboundView31);
        this.toolbar.setTag(null);
        setContainedBinding(this.toolbarActions);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces the flags with 0x4, which matches both the 0x7 and 0x6 masks, and also
            // invalidates both children so a full refresh covers the included layouts.
            mDirtyFlags = 0x4L;
        }
        toolbarActions.invalidateAll();
        mboundView31.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in either child counts, because their bindings only run at the end of this
        // binding's pass.
        return toolbarActions.hasPendingBindings() || mboundView31.hasPendingBindings();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (BR.viewModel == variableId) {
            setViewModel((OnDemandActivityVM) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable OnDemandActivityVM ViewModel) {
        this.viewModel = ViewModel;
        synchronized (this) {
            // Bit 0x2 matches both masks, so a new model re-reads the visible flag and re-applies
            // styles and sub-models.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // The children get the same owner, so their LiveData observations follow the same
        // lifecycle as this binding's.
        super.setLifecycleOwner(lifecycleOwner);
        toolbarActions.setLifecycleOwner(lifecycleOwner);
        mboundView31.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0, the toolbar's visible LiveData, is observed; a change sets 0x1.
        if (localFieldId == 0 && fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        OnDemandActivityVM viewModel = this.viewModel;
        boolean toolbarVisible = false;

        // Example: a visibility change sets only 0x1, which matches 0x7 but not 0x6. The
        // visibility is re-read and applied, while styles and sub-models are skipped.
        if ((dirtyFlags & 0x7L) != 0) {
            OnDemandToolbarViewVM toolbarVM = viewModel != null ? viewModel.getToolbar() : null;
            LiveData<Boolean> visible = toolbarVM != null ? toolbarVM.getVisible() : null;
            // Re-registering on each pass moves the observation to the current toolbar's LiveData,
            // or clears it when there is none.
            updateLiveDataRegistration(0, visible);
            toolbarVisible = ViewDataBinding.safeUnbox(visible != null ? visible.getValue() : null);
        }
        // With no view model this block is skipped and the views keep their previous colors, text
        // and sub-models, while toolbarVisible falls to false and hides the app bar.
        if ((dirtyFlags & 0x6L) != 0 && viewModel != null) {
            Styles.Style style = viewModel.getStyle();
            Languages.Language.Strings strings = viewModel.getStrings();
            TAPlayBarVM playBar = viewModel.getPlayBar();
            ColorBindingAdapters.setBackgroundColor(this.mboundView3, style.getPlayerBackgroundColor());
            ColorBindingAdapters.setBackgroundColor(this.toolbar, style.getPrimaryBackgroundColor());
            ToolbarBindingAdapters.setMenuTextColor(this.toolbar, style.getMenuTextColor());
            this.toolbar.setNavigationContentDescription(strings.getAccess_back_button());
            // The play bar child receives its model, color and strings here; its own bindings, run
            // at the end of this pass, apply them.
            this.mboundView31.setViewModel(playBar.getViewModel());
            this.mboundView31.setPrimaryColor(playBar.getPrimaryColor());
            this.mboundView31.setStrings(strings);
            OnDemandToolbarViewVM toolbarVM = viewModel.getToolbar();
            this.toolbarActions.setViewModel(toolbarVM.getViewModel());
        }
        if ((dirtyFlags & 0x7L) != 0) {
            this.appBarLayout.setVisibility(toolbarVisible ? View.VISIBLE : View.GONE);
        }
        // The children run after their variables were set above, so one pass shows the new values
        // in the included layouts.
        executeBindingsOn(toolbarActions);
        executeBindingsOn(mboundView31);
    }
}
