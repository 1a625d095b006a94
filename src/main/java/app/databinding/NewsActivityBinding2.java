/*
 * Binds a news screen layout to a NewsActivityVM: a toolbar that holds an included common-actions
 * toolbar binding, and a player area that holds an included playbar binding. Setters and LiveData
 * callbacks only set bits in mDirtyFlags and request a rebind. executeBindings later takes those
 * bits and re-reads only the view-model paths they cover. It pushes the values into views and into
 * the two included bindings, then runs those bindings. Pending state, invalidation and the
 * lifecycle owner are passed on to both included bindings, so the whole screen refreshes as one
 * unit.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import com.google.android.material.appbar.AppBarLayout;
import news.NewsPlayer;
import app.ui.bindings.ToolbarBindingAdapters;
import app.ui.bindings.TabBindingAdapter;
import app.settings.model.ColorCode;
import com.renvolia.framework.mvvvm.ColorBindingAdapters;
import com.renvolia.framework.mvvvm.view.AIMToolbar;
import com.renvolia.templateapp.core.languages.Languages;
import com.renvolia.templateapp.core.styles.Styles;
import com.renvolia.templateapp.core.viewmodel.view.playbar.TAPlayBarVM;
import com.renvolia.templateapp.viewmodel.activity.news.NewsActivityVM;
import com.renvolia.templateapp.viewmodel.view.toolbar.ToolbarViewVM;
import app.ids.BR;
import app.ids.LayoutIds;
import app.ids.ViewIds;
import app.nowplaying.NowPlayingViewModel;

public class NewsActivityBinding2 extends NewsActivityBinding {

    /**
     * Layout inclusion table sized for the seven view slots that mapBindings fills; each
     * setIncludes call places an included layout inside a parent slot and names the slot that
     * receives its binding.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        // The toolbar_common_actions include sits inside slot 1 (the toolbar), and its binding
        // lands in slot 3, which the constructor casts to ToolbarViewBinding.
        sIncludes.setIncludes(1, new String[]{"toolbar_common_actions"}, new int[]{3}, new int[]{LayoutIds.toolbar_common_actions});
        // The playbar include sits inside slot 2 (the LinearLayout kept as mboundView1), and its
        // binding lands in slot 4.
        sIncludes.setIncludes(2, new String[]{"playbar"}, new int[]{4}, new int[]{LayoutIds.playbar});
        // Views found by ID rather than by binding tag: the app bar goes to slot 5 and the content
        // frame to slot 6; both are handed to the base class, and executeBindings never writes to
        // them.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.appBarLayout, 5);
        sViewsWithIds.put(ViewIds.contentFrame, 6);
    }
    // views
    private final android.widget.LinearLayout mboundView0;
    /**
     * Holds slot 2, the container that takes the player background color and hosts the playbar
     * include.
     */
    private final android.widget.LinearLayout mboundView1;
    private final PlaybarBinding mIncludedPlayBar;
    // dirty flags
    private long mDirtyFlags = -1L;

    /**
     * mapBindings walks the inflated view tree once and returns the seven-slot array that the
     * private constructor unpacks.
     */
    public NewsActivityBinding2(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private NewsActivityBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of locally observed fields, matching localFieldIds 0 and 1 in
        // onFieldChange; slots 5, 6, 1 and 3 become the base class's app bar, content frame,
        // toolbar and included toolbar.
        super(bindingComponent, root, 2
                , (AppBarLayout) bindings[5]
                , (android.widget.FrameLayout) bindings[6]
                , (AIMToolbar) bindings[1]
                , (ToolbarViewBinding) bindings[3]
        );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Tags used only to locate views during mapBindings are cleared once the views are
        // captured.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[2];
        this.mboundView1.setTag(null);
        this.mIncludedPlayBar = (PlaybarBinding) bindings[4];
        // Registering both included bindings as contained links them to this binding, so their
        // rebind requests are routed through it.
        setContainedBinding(this.mIncludedPlayBar);
        this.toolbar.setTag(null);
        setContainedBinding(this.includedToolbar);
        setRootTag(root);
        // Starts with a full pass: invalidateAll sets bit 0x8, so the first executeBindings reads
        // every path.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // Own bits are checked under the same lock that guards every write to mDirtyFlags; the
        // included bindings are then asked as well, so work pending only in the toolbar or playbar
        // still reports true.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (includedToolbar.hasPendingBindings()) {
            return true;
        }
        if (mIncludedPlayBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // This is an assignment, not an OR, because 0x8 alone means everything: both masks in
            // executeBindings (0xe and 0xc) include it. Bit layout: 0x1 included toolbar change,
            // 0x2 title LiveData change, 0x4 new view model, 0x8 full invalidation.
            mDirtyFlags = 0x8L;
        }
        includedToolbar.invalidateAll();
        mIncludedPlayBar.invalidateAll();
        requestRebind();
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot a value was registered under; slot 1 is the title LiveData
        // registered in executeBindings, and any other slot is reported as no change.
        switch (localFieldId) {
            case 0 :
                return onChangeIncludedToolbarVm((ToolbarViewBinding) object, fieldId);
            case 1 :
                return onChangeTitle((androidx.lifecycle.MutableLiveData<String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeIncludedToolbarVm(ToolbarViewBinding IncludedToolbarVm, int fieldId) {
        // Only the whole-object change id counts; returning true tells the base class a rebind is
        // needed, and any other field id is ignored.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTitle(androidx.lifecycle.MutableLiveData<String> Title, int fieldId) {
        // A new title value sets 0x2, which falls inside the 0xe mask but not 0xc, so only the
        // title path is recomputed and only setTitle runs.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        // Passing the owner on keeps the included bindings' LiveData observers tied to the same
        // lifecycle as this binding.
        super.setLifecycleOwner(lifecycleOwner);
        includedToolbar.setLifecycleOwner(lifecycleOwner);
        mIncludedPlayBar.setLifecycleOwner(lifecycleOwner);
    }
    // Setter
    @Override
    public void setViewModel(NewsActivityVM ViewModel) {

        // Storing the model, marking 0x4 and then requesting a rebind makes the next pass re-read
        // every model-derived path; notifyPropertyChanged also tells observers of this binding's
        // viewModel property.
        this.viewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }
    @Override
    protected void executeBindings() {
        // The flags are copied and cleared in one locked step, so a change that arrives while
        // views are being updated sets fresh bits and is handled by the next pass instead of being
        // lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // vm
        NewsActivityVM vm = viewModel;
        // vm.strings
        Languages.Language.Strings vmStrings1 = null;
        // vmStyleMenuTextColor
        String vmStyleMenuTextColor = null;
        // vmStylePrimaryBackgroundColor
        String vmStylePrimaryBackgroundColor = null;
        // vmStylePlayerBackgroundColor
        String vmStylePlayerBackgroundColor = null;
        // vm.playBar.viewModel
        NowPlayingViewModel vmPlayBarViewModel1 = null;
        // vm.playBar.primaryColor
        ColorCode vmPlayBarPrimaryColor1 = null;
        // vmStrings.access_back_button
        String vmStringsAccessBackButton = null;
        // vm.player.toolbarViewModel
        ToolbarViewVM vmPlayerToolbarViewModel = null;
        // vm.player.toolbarViewModel.primaryColor.color
        String vmToolbarViewModelPrimaryColorColor = null;
        // vm.player.toolbarViewModel.toolbarListener
        TabBindingAdapter vmToolbarViewModelToolbarListener1 = null;
        // vmPlayerToolbarViewModelTitleLiveData.getValue()
        String vmPlayerToolbarViewModelTitleLiveDataValue = null;

        // 0xe covers a title change (0x2), a new model (0x4) and full invalidation (0x8); the
        // nested 0xc checks skip style, strings, playbar and toolbar color when only the title
        // changed. Example: dirtyFlags 0x2 gives 0x2 & 0xe non-zero but 0x2 & 0xc zero.
        if ((dirtyFlags & 0xeL) != 0) {

            if ((dirtyFlags & 0xcL) != 0) {
                Styles.Style vmStyle2 = null;
                TAPlayBarVM vmPlayBar1 = null;
                // A null link anywhere in the chain leaves the dependent locals null, and those
                // nulls are passed to the adapters and included bindings as they are.
                if (vm != null) {
                    // read vm.style
                    vmStyle2 = vm.getStyle();
                    // read vm.playBar
                    vmPlayBar1 = vm.getPlayBar();
                    // read vm.strings
                    vmStrings1 = vm.getStrings();
                }
                if (vmStyle2 != null) {
                    // read vm.style.primaryBackgroundColor
                    vmStylePrimaryBackgroundColor = vmStyle2.getPrimaryBackgroundColor();
                    // read vm.style.menuTextColor
                    vmStyleMenuTextColor = vmStyle2.getMenuTextColor();
                    // read vm.style.playerBackgroundColor
                    vmStylePlayerBackgroundColor = vmStyle2.getPlayerBackgroundColor();
                }
                if (vmPlayBar1 != null) {
                    // read vm.playBar.viewModel
                    vmPlayBarViewModel1 = vmPlayBar1.getViewModel();
                    // read vm.playBar.primaryColor
                    vmPlayBarPrimaryColor1 = vmPlayBar1.getPrimaryColor();
                }
                // read vm.strings.access_back_button
                vmStringsAccessBackButton = vmStrings1 != null ? vmStrings1.getAccess_back_button() : null;
            }

                // read vm.player
                NewsPlayer vmPlayer = (vm != null) ? vm.getPlayer() : null;
                // read vm.player.toolbarViewModel
                vmPlayerToolbarViewModel = (vmPlayer != null) ? vmPlayer.getToolbarViewModel() : null;

                // The player's toolbar view model is read on every pass through this block because
                // the title LiveData comes from it, but its color and listener are read only for a
                // new model or full invalidation.
                if ((dirtyFlags & 0xcL) != 0) {
                    ColorCode vmToolbarViewModelPrimaryColor = null;
                    if (vmPlayerToolbarViewModel != null) {
                        // read vm.player.toolbarViewModel.primaryColor
                        vmToolbarViewModelPrimaryColor = vmPlayerToolbarViewModel.getPrimaryColor();
                        // read vm.player.toolbarViewModel.toolbarListener
                        vmToolbarViewModelToolbarListener1 = vmPlayerToolbarViewModel.getToolbarListener();
                    }
                    vmToolbarViewModelPrimaryColorColor = vmToolbarViewModelPrimaryColor != null ? vmToolbarViewModelPrimaryColor.getColor() : null;
                }

                // read vm.player.toolbarViewModel.titleLiveData
                LiveData<String> vmPlayerToolbarViewModelTitleLiveData = (vmPlayerToolbarViewModel != null) ? vmPlayerToolbarViewModel.getTitleLiveData() : null;
                // Re-registering slot 1 moves the observer to the current title LiveData; a null
                // LiveData drops the slot's earlier registration.
                updateLiveDataRegistration(1, vmPlayerToolbarViewModelTitleLiveData);
            // read vm.?titleLiveData.getValue()
            vmPlayerToolbarViewModelTitleLiveDataValue = vmPlayerToolbarViewModelTitleLiveData != null ? vmPlayerToolbarViewModelTitleLiveData.getValue() : null;
        }

        // Model-derived values go to the views here; the playbar receives its view model, color
        // and strings, and the included toolbar receives its view model.
        if ((dirtyFlags & 0xcL) != 0) {
            ColorBindingAdapters.setBackgroundColor(this.mboundView1, vmStylePlayerBackgroundColor);
            this.mIncludedPlayBar.setViewModel(vmPlayBarViewModel1);
            this.mIncludedPlayBar.setPrimaryColor(vmPlayBarPrimaryColor1);
            this.mIncludedPlayBar.setStrings(vmStrings1);
            ColorBindingAdapters.setBackgroundColor(this.toolbar, vmStylePrimaryBackgroundColor);
            this.toolbar.setNavigationContentDescription(vmStringsAccessBackButton);
            ToolbarBindingAdapters.setMenuTextColor(this.toolbar, vmStyleMenuTextColor);
            ToolbarBindingAdapters.setupToolbar(this.toolbar, null, vmToolbarViewModelPrimaryColorColor, true, vmToolbarViewModelToolbarListener1);
            this.includedToolbar.setViewModel(vmPlayerToolbarViewModel);
        }
        // This mask matches the outer read block, so the title is set on every pass that re-read
        // it.
        if ((dirtyFlags & 0xeL) != 0) {
            this.toolbar.setTitle(vmPlayerToolbarViewModelTitleLiveDataValue);
        }
        // executeBindingsOn runs any pending work in each included binding now, after its
        // variables were set above in this same pass.
        ViewDataBinding.executeBindingsOn(this.includedToolbar);
        ViewDataBinding.executeBindingsOn(this.mIncludedPlayBar);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only the viewModel variable id is accepted; any other id returns false and changes
        // nothing.
        if (app.ids.BR.viewModel == variableId) {
            setViewModel((NewsActivityVM) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
