/*
 * Binds an activity layout made of a toolbar with a nested actions layout, a content area with a
 * nested play bar, and the view model that feeds both. Setters and observed changes set bits in
 * mDirtyFlags. executeBindings takes and clears the bits, reads style, strings, play bar and
 * toolbar models from the view model, and pushes them into the views and the two nested bindings.
 * It then runs the nested bindings in the same pass. The toolbar title is a LiveData registered as
 * observed field 1, so a new title value rebinds only the title. Pending state, invalidation and
 * the lifecycle owner are shared with both nested bindings.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import app.ids.BR;
import app.ids.LayoutIds;
import app.ids.ViewIds;
import app.nowplaying.NowPlayingViewModel;
import player.youtube.YouTubePlayer;
import app.settings.model.ColorCode;
import app.ui.bindings.TabBindingAdapter;
import app.ui.bindings.ToolbarBindingAdapters;

import com.renvolia.framework.mvvvm.ColorBindingAdapters;
import com.renvolia.templateapp.core.languages.Languages;
import com.renvolia.templateapp.core.styles.Styles;
import com.renvolia.templateapp.core.viewmodel.view.playbar.TAPlayBarVM;
import com.renvolia.templateapp.viewmodel.activity.youtube.YouTubeActivityVM;
import com.renvolia.templateapp.viewmodel.view.toolbar.ToolbarViewVM;

public class YouTubeActivityBindingImpl extends YouTubeActivityBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        // There are seven slots in all. Slot 1 (the toolbar) includes the toolbar actions layout
        // at slot 3. Slot 2 (the content layout) includes the play bar at slot 4. The layout ids
        // let mapBindings create those nested bindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(1, new String[]{"toolbar_common_actions"}, new int[]{3}, new int[]{LayoutIds.toolbar_common_actions});
        sIncludes.setIncludes(2, new String[]{"playbar"}, new int[]{4}, new int[]{LayoutIds.playbar});
    }

    static {
        // The app bar and container are never set in executeBindings; they are only located by id
        // into slots 5 and 6.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.app_bar_layout, 5);
        sViewsWithIds.put(ViewIds.container, 6);
    }

    // views
    private final android.widget.LinearLayout rootLayout;
    private final android.widget.LinearLayout contentLayout;
    private final PlaybarBinding playBarBinding;
    // dirty flags: 0x1 toolbarInclude, 0x2 title LiveData, 0x4 vm, 0x8 invalidate all
    private long mDirtyFlags = -1L;

    public YouTubeActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private YouTubeActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 2 reserves observed slot 0 for the toolbar include and slot 1 for
        // the title LiveData, matching the cases in onFieldChange. Slots 5, 6, 1 and 3 become
        // appBar, container, toolbar and the toolbar include.
        super(bindingComponent, root, 2
                , (com.google.android.material.appbar.AppBarLayout) bindings[5]
                , (android.widget.FrameLayout) bindings[6]
                , (com.renvolia.framework.mvvvm.view.AIMToolbar) bindings[1]
                , (app.databinding.ToolbarViewBinding) bindings[3]
        );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.contentLayout = (android.widget.LinearLayout) bindings[2];
        this.contentLayout.setTag(null);
        this.playBarBinding = (PlaybarBinding) bindings[4];
        // Registering each nested binding as contained routes its rebind requests through this
        // binding.
        setContainedBinding(this.playBarBinding);
        this.toolbar.setTag(null);
        setContainedBinding(this.toolbarInclude);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Reports pending work if this binding's own bits or either nested binding still has work.
        if (toolbarInclude.hasPendingBindings()) {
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
            mDirtyFlags = 8L;
        }
        // The nested bindings are invalidated as well, so the next pass runs them fully through
        // executeBindingsOn.
        toolbarInclude.invalidateAll();
        playBarBinding.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The ids match the observed slots: 0 is the toolbar include and 1 is the title LiveData.
        // Returning true marks this binding for a rebind.
        switch (localFieldId) {
            case 0:
                return onToolbarActionsChanged((app.databinding.ToolbarViewBinding) object, fieldId);
            case 1:
                return onTitleChanged((androidx.lifecycle.MutableLiveData) object, fieldId);
        }
        return false;
    }
    private boolean onToolbarActionsChanged(app.databinding.ToolbarViewBinding ToolbarActions, int fieldId) {
        // Only BR._all counts; any narrower property id returns false and causes no rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onTitleChanged(androidx.lifecycle.MutableLiveData<String> Title, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // No dirty bit is set here. The owner is kept for this binding's title registration and
        // forwarded, so each nested binding can observe its own LiveData.
        super.setLifecycleOwner(lifecycleOwner);
        toolbarInclude.setLifecycleOwner(lifecycleOwner);
        playBarBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void setVm(YouTubeActivityVM Vm) {
        this.vm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        YouTubeActivityVM vmRead = this.vm;
        Languages.Language.Strings stringsRead;
        String StylePrimaryBackgroundColorRead;
        String StyleMenuTextColorRead;
        String StylePlayerBackgroundColorRead;
        ColorCode PrimaryColorRead;
        ToolbarViewVM toolbarVMRead;
        String PrimaryColorGetColorRead;
        NowPlayingViewModel ViewModelRead;
        String StringsAccessBackButtonRead;
        TabBindingAdapter ToolbarVMGetToolbarListenerRead;
        String TitleLiveDataValueGet;

        // Mask 0xe means title, vm or invalidate all; 0xc means vm or invalidate all. For example,
        // a new title value sets only 0x2. Then 0x2 & 0xe re-reads the toolbar model and title,
        // while 0x2 & 0xc is 0, so colours, strings and the play bar are left as they are.
        if ((dirtyFlags & 0xeL) != 0) {
            if ((dirtyFlags & 0xcL) != 0) {
                Styles.Style styleRead;
                TAPlayBarVM playBarVMRead;
                if (vmRead != null) {
                    styleRead = vmRead.getStyle();
                    playBarVMRead = vmRead.getPlayBarVM();
                    stringsRead = vmRead.getStrings();
                } else {
                    styleRead = null;
                    playBarVMRead = null;
                    stringsRead = null;
                }
                if (styleRead != null) {
                    StylePrimaryBackgroundColorRead = styleRead.getPrimaryBackgroundColor();
                    StyleMenuTextColorRead = styleRead.getMenuTextColor();
                    StylePlayerBackgroundColorRead = styleRead.getPlayerBackgroundColor();
                } else {
                    StylePlayerBackgroundColorRead = null;
                    StylePrimaryBackgroundColorRead = null;
                    StyleMenuTextColorRead = null;
                }
                if (playBarVMRead != null) {
                    ViewModelRead = playBarVMRead.getViewModel();
                    PrimaryColorRead = playBarVMRead.getPrimaryColor();
                } else {
                    PrimaryColorRead = null;
                    ViewModelRead = null;
                }
                if (stringsRead != null) {
                    StringsAccessBackButtonRead = stringsRead.getAccess_back_button();
                } else {
                    StringsAccessBackButtonRead = null;
                }
            } else {
                StylePlayerBackgroundColorRead = null;
                PrimaryColorRead = null;
                stringsRead = null;
                StylePrimaryBackgroundColorRead = null;
                StyleMenuTextColorRead = null;
                ViewModelRead = null;
                StringsAccessBackButtonRead = null;
            }
            // The toolbar model is reached through the player. It is read under both masks because
            // the title depends on it.
            YouTubePlayer playerVMRead;
            if (vmRead != null) {
                playerVMRead = vmRead.getPlayer();
            } else {
                playerVMRead = null;
            }
            if (playerVMRead != null) {
                toolbarVMRead = playerVMRead.getToolbarViewModel();
            } else {
                toolbarVMRead = null;
            }
            if ((dirtyFlags & 0xcL) != 0) {
                ColorCode toolbarPrimaryColorRead;
                if (toolbarVMRead != null) {
                    toolbarPrimaryColorRead = toolbarVMRead.getPrimaryColor();
                    ToolbarVMGetToolbarListenerRead = toolbarVMRead.getToolbarListener();
                } else {
                    toolbarPrimaryColorRead = null;
                    ToolbarVMGetToolbarListenerRead = null;
                }
                // The colour string is null when the toolbar model or its primary colour is
                // missing.
                PrimaryColorGetColorRead = toolbarPrimaryColorRead != null ? toolbarPrimaryColorRead.getColor() : null;
            } else {
                PrimaryColorGetColorRead = null;
                ToolbarVMGetToolbarListenerRead = null;
            }
            LiveData TitleLiveDataRead;
            if (toolbarVMRead != null) {
                TitleLiveDataRead = toolbarVMRead.getTitleLiveData();
            } else {
                TitleLiveDataRead = null;
            }
            // Registration now follows the title LiveData of the current toolbar model, or is
            // dropped when that LiveData is null. As a result, a replaced model's old title no
            // longer triggers rebinds.
            updateLiveDataRegistration(1, TitleLiveDataRead);
            if (TitleLiveDataRead != null) {
                TitleLiveDataValueGet = (String) TitleLiveDataRead.getValue();
            } else {
                TitleLiveDataValueGet = null;
            }
        } else {
            toolbarVMRead = null;
            ToolbarVMGetToolbarListenerRead = null;
            ViewModelRead = null;
            StringsAccessBackButtonRead = null;
            PrimaryColorGetColorRead = null;
            StylePlayerBackgroundColorRead = null;
            PrimaryColorRead = null;
            stringsRead = null;
            StylePrimaryBackgroundColorRead = null;
            StyleMenuTextColorRead = null;
            TitleLiveDataValueGet = null;
        }
        // Every value derived from the view model goes in together on vm or full invalidation. The
        // nested bindings get their variables here, before they run below.
        if ((dirtyFlags & 0xcL) != 0) {
            ColorBindingAdapters.setBackgroundColor(this.contentLayout, StylePlayerBackgroundColorRead);
            this.playBarBinding.setViewModel(ViewModelRead);
            this.playBarBinding.setPrimaryColor(PrimaryColorRead);
            this.playBarBinding.setStrings(stringsRead);
            ColorBindingAdapters.setBackgroundColor(this.toolbar, StylePrimaryBackgroundColorRead);
            this.toolbar.setNavigationContentDescription(StringsAccessBackButtonRead);
            ToolbarBindingAdapters.setMenuTextColor(this.toolbar, StyleMenuTextColorRead);
            ToolbarBindingAdapters.setToolbar(this.toolbar, null, PrimaryColorGetColorRead, Boolean.TRUE, ToolbarVMGetToolbarListenerRead);
            this.toolbarInclude.setViewModel(toolbarVMRead);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            this.toolbar.setTitle(TitleLiveDataValueGet);
        }
        // The nested bindings run last, so they apply the variables set just above in this same
        // pass.
        executeBindingsOn(toolbarInclude);
        executeBindingsOn(playBarBinding);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only vm is accepted here; any other id returns false.
        if (app.ids.BR.vm == variableId) {
            setVm((YouTubeActivityVM) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
