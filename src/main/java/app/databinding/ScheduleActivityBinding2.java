/*
 * Binds the schedule activity layout to a ScheduleActivityVM. It drives an app bar, a toolbar, an
 * included toolbar-actions layout and an included play bar. Observable slot 0 holds the schedule's
 * loading LiveData, slot 1 the toolbar title LiveData and slot 2 the toolbar-actions binding.
 * Their changes, setViewModel and invalidateAll set bits 0x1, 0x2, 0x4, 0x8 and 0x10 in
 * mDirtyFlags. executeBindings derives the extra bits 0x20 or 0x40 from the loading value, updates
 * the matching views, then runs the pending bindings of both included layouts. The lifecycle owner
 * and invalidation are forwarded to both children.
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

import app.ui.bindings.ToolbarBindingAdapters;
import app.ui.bindings.TabBindingAdapter;
import app.ui.bindings.ViewBindingUtils;
import app.settings.model.ColorCode;
import app.ids.BR;
import app.ids.DimensionValues;
import app.ids.LayoutIds;
import app.ids.ViewIds;
import app.nowplaying.NowPlayingViewModel;
import schedule.ScheduleVM;

import com.renvolia.framework.mvvvm.ColorBindingAdapters;
import com.renvolia.framework.mvvvm.view.AIMAppBarLayout;
import com.renvolia.framework.mvvvm.view.AIMToolbar;
import com.renvolia.templateapp.core.languages.Languages;
import com.renvolia.templateapp.core.styles.Styles;
import com.renvolia.templateapp.core.viewmodel.view.playbar.TAPlayBarVM;
import com.renvolia.templateapp.viewmodel.activity.schedule.ScheduleActivityVM;
import com.renvolia.templateapp.viewmodel.view.toolbar.ToolbarViewVM;

public class ScheduleActivityBinding2 extends ScheduleActivityBinding {

    /**
     * Seven slots are mapped: the five views of this layout and the two included bindings.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(7);
    private static final SparseIntArray sViewsWithIds;

    static {
        // The view in slot 2 (the toolbar) contains the toolbar_common_actions layout, whose
        // binding lands in slot 4.
        sIncludes.setIncludes(2, new String[]{"toolbar_common_actions"}, new int[]{4}, new int[]{LayoutIds.TOOLBAR_COMMON_ACTIONS});
        // The view in slot 3 (barContainer) contains the playbar layout, whose binding lands in
        // slot 5.
        sIncludes.setIncludes(3, new String[]{"playbar"}, new int[]{5}, new int[]{LayoutIds.PLAYBAR});
        sViewsWithIds = new SparseIntArray();
        // contentFrame carries no binding markers, so it is found by id and placed in slot 6.
        sViewsWithIds.put(ViewIds.contentFrame, 6);
    }

    private long mDirtyFlags;
    private final LinearLayout contentLayout;
    private final LinearLayout barContainer;
    private final PlaybarBinding playBarBinding;

    public ScheduleActivityBinding2(@Nullable DataBindingComponent component, @NonNull View root) {
        this(component, root, ViewDataBinding.mapBindings(component, root, 7, sIncludes, sViewsWithIds));
    }

    private ScheduleActivityBinding2(@Nullable DataBindingComponent component, @NonNull View root, @NonNull Object[] bindings) {
        // Three observable slots are declared: the loading LiveData, the title LiveData and
        // toolbarActions, matching the cases in onFieldChange.
        super(component, root, 3
                , (AIMAppBarLayout) bindings[1]
                , (FrameLayout) bindings[6]
                , (AIMToolbar) bindings[2]
                , (ToolbarViewBinding) bindings[4]);
        this.mDirtyFlags = -1L;
        this.appBarLayout.setTag(null);
        this.contentLayout = (LinearLayout) bindings[0];
        this.contentLayout.setTag(null);
        this.barContainer = (LinearLayout) bindings[3];
        this.barContainer.setTag(null);
        this.playBarBinding = (PlaybarBinding) bindings[5];
        // Registers the included play bar as a contained binding of this one, as is also done for
        // toolbarActions below.
        setContainedBinding(this.playBarBinding);
        this.toolbar.setTag(null);
        setContainedBinding(this.toolbarActions);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // Pending work in either included layout also counts as pending for this binding.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (toolbarActions.hasPendingBindings()) {
            return true;
        }
        if (playBarBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 16 is 0x10, which lies inside the 0x1b, 0x18, 0x19 and 0x1a masks, so the next pass
            // runs every block.
            mDirtyFlags = 16;
        }
        // The children are invalidated too, because this binding's executeBindings only calls
        // executeBindingsOn for them, which runs their bindings only when they are dirty.
        toolbarActions.invalidateAll();
        playBarBinding.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot numbers here must match the updateLiveDataRegistration calls (0 and 1) in
        // executeBindings and the slot of toolbarActions (2).
        switch (localFieldId) {
            case 0:
                return onIsLoadingChanged((androidx.lifecycle.MutableLiveData<Boolean>) object, fieldId);
            case 1:
                return onTitleChanged((androidx.lifecycle.MutableLiveData<String>) object, fieldId);
            case 2:
                return onToolbarActionsChanged((ToolbarViewBinding) object, fieldId);
        }
        return false;
    }

    private boolean onIsLoadingChanged(androidx.lifecycle.MutableLiveData<Boolean> isLoading, int fieldId) {
        // Only BR.all notifications mark this dirty; any other fieldId returns false, so no rebind
        // is requested.
        if (fieldId != BR.all) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        return true;
    }

    private boolean onTitleChanged(androidx.lifecycle.MutableLiveData<String> title, int fieldId) {
        if (fieldId != BR.all) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        return true;
    }

    private boolean onToolbarActionsChanged(ToolbarViewBinding toolbarActions, int fieldId) {
        if (fieldId != BR.all) {
            return false;
        }
        synchronized (this) {
            // Bit 0x4 is in none of the masks in executeBindings, so a change reported by
            // toolbarActions leads to a pass that changes no view of this layout directly and only
            // reaches the children's bindings.
            mDirtyFlags |= 0x4L;
        }
        return true;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // Passing the same owner to both children lets their LiveData observers follow the
        // activity's lifecycle as this binding's own do.
        super.setLifecycleOwner(lifecycleOwner);
        toolbarActions.setLifecycleOwner(lifecycleOwner);
        playBarBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void setViewModel(@Nullable ScheduleActivityVM viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // 0x8 is matched by every mask, so a new view model refreshes all views of this
            // layout.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ScheduleActivityVM viewModel = this.viewModel;
        TAPlayBarVM viewModelPlayBar = null;
        NowPlayingViewModel playBarViewModel = null;
        ColorCode playBarPrimaryColor = null;
        Languages.Language.Strings viewModelStrings = null;
        String stringsAccessBackButton = null;
        Styles.Style viewModelStyle = null;
        String stylesPlayerBackgroundColor = null;
        String stylesPrimaryBackgroundColor = null;
        String stylesMenuTextColor = null;
        ScheduleVM viewModelSchedule = null;
        LiveData<Boolean> scheduleIsLoading = null;
        boolean scheduleIsLoadingValue = false;
        ToolbarViewVM scheduleToolbarViewModel = null;
        TabBindingAdapter scheduleToolbarViewModelToolbarListener = null;
        ColorCode toolbarPrimaryColor = null;
        String scheduleToolbarViewModelColor = null;
        LiveData<String> toolbarTitle = null;
        String toolbarTitleValue = null;
        int appBarIdleValue = 0;
        int appBarValue = 0;

        // 0x1b covers the loading, title, view model and full-invalidation bits; only the
        // toolbar-actions bit (0x4) skips all reads.
        if ((dirtyFlags & 0x1bL) != 0) {

            // The play bar, strings and style are read only for a new view model or full
            // invalidation, since no observed LiveData affects them.
            if ((dirtyFlags & 0x18L) != 0) {

                if (viewModel != null) {
                    // read viewModel.playBar
                    viewModelPlayBar = viewModel.getPlayBar();
                    // read viewModel.strings
                    viewModelStrings = viewModel.getStrings();
                    // read viewModel.style
                    viewModelStyle = viewModel.getStyle();
                }

                if (viewModelPlayBar != null) {
                    // read playBar.primaryColor
                    playBarPrimaryColor = viewModelPlayBar.getPrimaryColor();
                    // read playBar.viewModel
                    playBarViewModel = viewModelPlayBar.getViewModel();
                }

                if (viewModelStrings != null) {
                    // read viewModel.strings.access_back_button
                    stringsAccessBackButton = viewModelStrings.getAccess_back_button();
                }

                if (viewModelStyle != null) {
                    // read viewModel.style.playerBackgroundColor
                    stylesPlayerBackgroundColor = viewModelStyle.getPlayerBackgroundColor();
                    // read viewModel.style.primaryBackgroundColor
                    stylesPrimaryBackgroundColor = viewModelStyle.getPrimaryBackgroundColor();
                    // read viewModel.style.menuTextColor
                    stylesMenuTextColor = viewModelStyle.getMenuTextColor();
                }
            }
            // The schedule is read for any of these bits because both the loading and the title
            // branches below depend on it.
            if (viewModel != null) {
                // read viewModel.schedule
                viewModelSchedule = viewModel.getSchedule();
            }

            if ((dirtyFlags & 0x19L) != 0) {

                if (viewModelSchedule != null) {
                    // read viewModel.schedule.isLoading()
                    scheduleIsLoading = viewModelSchedule.getIsLoading();
                }
                // Moves the slot 0 observer to the current LiveData, or removes it when the
                // schedule or its LiveData is null, so a replaced schedule is observed instead of
                // the old one.
                updateLiveDataRegistration(0, scheduleIsLoading);

                // read viewModel.schedule.isLoading().getValue()
                scheduleIsLoadingValue = ViewDataBinding.safeUnbox(scheduleIsLoading != null ? scheduleIsLoading.getValue() : null);
                if ((dirtyFlags & 0x19L) != 0) {
                    // The loading choice is recorded as extra bits, 0x40 for loading and 0x20 for
                    // idle, which then pick the dimension value below.
                    if (scheduleIsLoadingValue) {
                        dirtyFlags |= 0x40L;
                    } else {
                        dirtyFlags |= 0x20L;
                    }
                }
            }

            if ((dirtyFlags & 0x1aL) != 0) {

                if (viewModelSchedule != null) {
                    // read viewModel.schedule.getToolbarViewModel()
                    scheduleToolbarViewModel = viewModelSchedule.getToolbarViewModel();
                }

                // The toolbar listener and color are read only for a new view model or full
                // invalidation; a title-only change (0x2) skips them, and so does their use
                // further down.
                if ((dirtyFlags & 0x18L) != 0) {

                    if (scheduleToolbarViewModel != null) {
                        // read viewModel.schedule.getToolbarViewModel().getToolbarListener()
                        scheduleToolbarViewModelToolbarListener = scheduleToolbarViewModel.getToolbarListener();
                        // read viewModel.schedule.getToolbarViewModel().getPrimaryColor()
                        toolbarPrimaryColor = scheduleToolbarViewModel.getPrimaryColor();
                    }

                    if (toolbarPrimaryColor != null) {
                        // read viewModel.schedule.getToolbarViewModel().getPrimaryColor().getColor()
                        scheduleToolbarViewModelColor = toolbarPrimaryColor.getColor();
                    }
                }
                if (scheduleToolbarViewModel != null) {
                    // read viewModel.schedule.getToolbarViewModel().getTitleLiveData()
                    toolbarTitle = scheduleToolbarViewModel.getTitleLiveData();
                }
                // Moves the slot 1 observer to the current toolbar's title LiveData, so later
                // title changes set bit 0x2.
                updateLiveDataRegistration(1, toolbarTitle);

                if (toolbarTitle != null) {
                    // read viewModel.schedule.getToolbarViewModel().getTitleLiveData().getValue()
                    toolbarTitleValue = toolbarTitle.getValue();
                }
            }
        }

        if ((dirtyFlags & 0x20L) != 0) {
            // Example: with loading false, bit 0x20 is set, appBarIdleValue takes
            // DimensionValues.idle, and the branch below copies it into appBarValue.
            appBarIdleValue = DimensionValues.idle;
        }

        if ((dirtyFlags & 0x40L) != 0) {
            // Example: with loading true, bit 0x40 is set and appBarValue takes
            // DimensionValues.loading directly; the branch below leaves it as it is.
            appBarValue = DimensionValues.loading;
        }

        if ((dirtyFlags & 0x19L) != 0) {
            if (!scheduleIsLoadingValue) {
                appBarValue = appBarIdleValue;
            }
        } else {
            // The zero is never applied, because setVisibility below runs under the same 0x19
            // mask.
            appBarValue = 0;
        }

        if ((dirtyFlags & 0x19L) != 0) {
            ViewBindingUtils.setVisibility(this.appBarLayout, appBarValue);
        }
        // This block passes the style colors, strings and play bar values, and it also hands the
        // toolbar view model to toolbarActions. That setter dirties the child, which is then bound
        // by executeBindingsOn below.
        if ((dirtyFlags & 0x18L) != 0) {
            ColorBindingAdapters.setBackgroundColor(this.barContainer, stylesPlayerBackgroundColor);
            this.playBarBinding.setViewModel(playBarViewModel);
            this.playBarBinding.setPrimaryColor(playBarPrimaryColor);
            this.playBarBinding.setStrings(viewModelStrings);
            ColorBindingAdapters.setBackgroundColor(this.toolbar, stylesPrimaryBackgroundColor);
            this.toolbar.setNavigationContentDescription(stringsAccessBackButton);
            ToolbarBindingAdapters.setMenuTextColor(this.toolbar, stylesMenuTextColor);
            ToolbarBindingAdapters.bindToolbar(this.toolbar, null, scheduleToolbarViewModelColor, Boolean.TRUE, scheduleToolbarViewModelToolbarListener);
            this.toolbarActions.setViewModel(scheduleToolbarViewModel);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            // The title is set for a title, view model or full-invalidation change, so a LiveData
            // title update touches only this call.
            this.toolbar.setTitle(toolbarTitleValue);
        }
        // The children run after this layout has passed them their new values, so those values are
        // applied in the same pass.
        executeBindingsOn(toolbarActions);
        executeBindingsOn(playBarBinding);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only the viewModel id is accepted; any other id returns false.
        boolean variableSet = true;
        if (app.ids.BR.viewModel == variableId) {
            setViewModel((ScheduleActivityVM) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
