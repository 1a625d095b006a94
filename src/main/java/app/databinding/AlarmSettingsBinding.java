/*
 * Binds an alarm settings screen's view model onto its toolbar and onto an included
 * toolbar-actions layout, and records what needs redrawing in a bit set of dirty flags.
 * setViewModel, changes to the title LiveData and changes in the included binding each set one bit
 * under the object lock. executeBindings takes and clears those bits, rereads only the values
 * whose mask is hit, and pushes them to the views. The title comes from a LiveData reached through
 * the view model's settings view model and toolbar view model, and it is observed as local field
 * 0. The included binding is run at the end of every pass.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.android.material.appbar.AppBarLayout;
import com.renvolia.framework.mvvvm.ColorBindingAdapters;
import com.renvolia.framework.mvvvm.view.AIMToolbar;
import com.renvolia.templateapp.core.languages.Languages;
import com.renvolia.templateapp.core.styles.Styles;
import com.renvolia.templateapp.viewmodel.activity.alarmsettings.AlarmSettingsActivityVM;
import com.renvolia.templateapp.viewmodel.view.toolbar.ToolbarViewVM;
import app.ids.BR;
import app.ids.LayoutIds;
import app.ids.ViewIds;
import app.settings.model.ColorCode;
import settings.SettingsViewModel;
import app.ui.bindings.TabBindingAdapter;
import app.ui.bindings.ToolbarBindingAdapters;

public class AlarmSettingsBinding extends AlarmSettingsActivityBinding {

    /**
     * Five views are bound; the view at index 1 holds an include of the toolbar_common_actions
     * layout, and that layout's binding lands at index 2.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(5);
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes.setIncludes(
                1
                , new String[]{"toolbar_common_actions"}
                , new int[]{2}
                , new int[]{LayoutIds.toolbar_common_actions});
        // These views are found by view id rather than by binding tag: the app bar at index 3 and
        // the fragment container at index 4, which match the casts passed to the superclass.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.appbar, 3);
        sViewsWithIds.put(ViewIds.fragmentContainer, 4);
    }

    /**
     * Holds one bit per tracked input, laid out in the flag mapping below; bit 3 is set by
     * invalidateAll and forces a full rebind.
     */
    private long mDirtyFlags = -1L;
    private final LinearLayout mContainer;

    public AlarmSettingsBinding(final DataBindingComponent bindingComponent, final View root) {
        // mapBindings walks the root's views and returns an array of five, indexed as above, which
        // the private constructor casts into fields.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private AlarmSettingsBinding(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        // The 2 is the count of observed local fields: the title LiveData (0) and the included
        // toolbar-actions binding (1).
        super(bindingComponent, root, 2
                , (AppBarLayout) bindings[3]
                , (FrameLayout) bindings[4]
                , (AIMToolbar) bindings[1]
                , (ToolbarViewBinding) bindings[2]
        );
        mContainer = (LinearLayout) bindings[0];
        // Clears the binding tags that mapBindings used to find these views.
        mContainer.setTag(null);
        toolbar.setTag(null);
        // Links the included binding to this one so its rebind requests route here; it is then run
        // by executeBindingsOn at the end of executeBindings.
        setContainedBinding(toolbarActions);
        setRootTag(root);
        // Sets bit 3 so the first pass binds everything, even before a view model is set.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        // Pending work in the included layout also counts, because its bindings are run as part of
        // this binding's pass.
        if (toolbarActions.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs: 0x8 alone hits both the 0xd and 0xc masks in
            // executeBindings, so every value is reread whatever other bits were set.
            mDirtyFlags = 8L;
        }
        toolbarActions.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // The case number is the index given to updateLiveDataRegistration, and each case
                // sets the bit with the same number, so the three must stay in step.
                return onChangeTitle((MutableLiveData<String>) object, fieldId);
            case 1:
                return onChangeToolbarActions((ToolbarViewBinding) object, fieldId);
        }
        return false;
    }

    private boolean onChangeTitle(MutableLiveData<String> observable, int fieldId) {
        // Only BR._all counts as a change; any other field id returns false and leaves the flags
        // untouched.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeToolbarActions(ToolbarViewBinding binding, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                // Bit 1 is outside both masks checked in executeBindings; it only keeps
                // hasPendingBindings true until the next pass clears it.
                mDirtyFlags |= 1L << 1;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the owner down so that LiveData observed by the included binding follows the same
        // lifecycle.
        toolbarActions.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void setViewModel(final AlarmSettingsActivityVM viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            // Bit 2 hits both masks, so a new view model rereads the styles, strings, listener,
            // color and title.
            mDirtyFlags |= 1L << 2;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;

        // Takes a snapshot and clears the flags under the lock, so a change that arrives during
        // binding sets a fresh bit for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        AlarmSettingsActivityVM activityVM = mViewModel;
        // 0xd covers the title bit 0, view model bit 2 and invalidate bit 3. Example: only the
        // title LiveData changed, so dirtyFlags is 0x1; 0x1 & 0xd is nonzero but 0x1 & 0xc is
        // zero, so the style values stay null and only toolbar.setTitle runs.
        long titleFlags = dirtyFlags & 0xdL;
        String viewModelStylePrimaryBackgroundColor;
        String viewModelStyleMenuTextColor;
        String viewModelLanguageLanguageAccess_back_button;
        ToolbarViewVM viewModelToolbarVM;
        String titleViewModel;
        TabBindingAdapter backNavigationTabBindingAdapter;
        String primaryColor;

        if (titleFlags != 0L) {
            long viewModelFlags = dirtyFlags & 0xcL;
            if (viewModelFlags != 0L) {
                Styles.Style viewModelStyle;
                Languages.Language.Strings viewModelLanguageLanguage;
                if (activityVM != null) {
                    viewModelStyle = activityVM.getStyle();
                    viewModelLanguageLanguage = activityVM.getStrings();
                } else {
                    viewModelStyle = null;
                    viewModelLanguageLanguage = null;
                }
                if (viewModelStyle != null) {
                    viewModelStylePrimaryBackgroundColor = viewModelStyle.getPrimaryBackgroundColor();
                    viewModelStyleMenuTextColor = viewModelStyle.getMenuTextColor();
                } else {
                    viewModelStyleMenuTextColor = null;
                    viewModelStylePrimaryBackgroundColor = null;
                }
                viewModelLanguageLanguageAccess_back_button = viewModelLanguageLanguage != null ? viewModelLanguageLanguage.getAccess_back_button() : null;
            } else {
                viewModelStyleMenuTextColor = null;
                viewModelLanguageLanguageAccess_back_button = null;
                viewModelStylePrimaryBackgroundColor = null;
            }
            // The toolbar view model is looked up on every title pass, even a title-only one,
            // because the title LiveData is reached through it.
            SettingsViewModel toolbarDelegate;
            if (activityVM != null) {
                toolbarDelegate = activityVM.getSettingsViewModel();
            } else {
                toolbarDelegate = null;
            }
            if (toolbarDelegate != null) {
                viewModelToolbarVM = toolbarDelegate.getToolbarVM();
            } else {
                viewModelToolbarVM = null;
            }
            LiveData titleData;
            if (viewModelToolbarVM != null) {
                titleData = viewModelToolbarVM.getTitleLiveData();
            } else {
                titleData = null;
            }
            // Re-registers local field 0 on the current LiveData, replacing any earlier one; a
            // null argument leaves the title unobserved.
            updateLiveDataRegistration(0, titleData);
            // A missing LiveData or an unset value gives a null title.
            titleViewModel = titleData != null ? (String) titleData.getValue() : null;
            if (viewModelFlags != 0L) {
                ColorCode colorCode;
                if (viewModelToolbarVM != null) {
                    backNavigationTabBindingAdapter = viewModelToolbarVM.getToolbarListener();
                    colorCode = viewModelToolbarVM.getPrimaryColor();
                } else {
                    backNavigationTabBindingAdapter = null;
                    colorCode = null;
                }
                primaryColor = colorCode != null ? colorCode.getColor() : null;
            } else {
                backNavigationTabBindingAdapter = null;
                primaryColor = null;
            }
        } else {
            viewModelToolbarVM = null;
            backNavigationTabBindingAdapter = null;
            viewModelStyleMenuTextColor = null;
            viewModelLanguageLanguageAccess_back_button = null;
            viewModelStylePrimaryBackgroundColor = null;
            titleViewModel = null;
            primaryColor = null;
        }
        // Applied only for a view model change or a full invalidation, so a title-only pass does
        // not reset the colors, the navigation or the included binding's view model.
        if ((dirtyFlags & 0xcL) != 0L) {
            ColorBindingAdapters.setBackgroundColor(toolbar, viewModelStylePrimaryBackgroundColor);
            toolbar.setNavigationContentDescription(viewModelLanguageLanguageAccess_back_button);
            ToolbarBindingAdapters.setTextColor(toolbar, viewModelStyleMenuTextColor);
            ToolbarBindingAdapters.setNavigation(toolbar, null, primaryColor, Boolean.TRUE, backNavigationTabBindingAdapter);
            toolbarActions.setViewModel(viewModelToolbarVM);
        }
        if (titleFlags != 0L) {
            toolbar.setTitle(titleViewModel);
        }
        // Runs the included binding's pending work now, whatever the flags, so both layouts update
        // in the same pass.
        ViewDataBinding.executeBindingsOn(toolbarActions);
    }
    /* flag mapping
        flag 0 (0x1L): toolbar title
        flag 1 (0x2L): toolbarActions
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (app.ids.BR.viewModel == variableId) {
            setViewModel((AlarmSettingsActivityVM) variable);
        } else {
            variableSet = false;
        }
        // Returns true only for BR.viewModel, the only variable id handled here.
        return variableSet;
    }
}
