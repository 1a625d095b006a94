/*
 * Binds a toolbar layout to a ToolbarViewVM. executeBindings sets accessibility labels and tint
 * colours on a live indicator, a thumbnail image and a media-route button, and toggles their
 * visibility from three observed Boolean LiveData values. The same dirty-bit scheme as the other
 * bindings applies: 0x1, 0x2 and 0x4 for LiveData slots 0 to 2, 0x8 for setViewModel and 0x10 for
 * invalidateAll. executeBindings snapshots and clears the bits and applies only the matching view
 * groups. Clicks on the indicator and the thumbnail come back through IndexedClickListener to
 * onItemClick, which calls the view model.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import app.callback.IndexedClickListener;
import app.cast.MediaRouteButtonBinder;
import app.cast2.CastViewModel;
import app.home.sections.LiveIndicatorBindingsKt;
import app.ids.BR;
import app.settings.model.ColorCode;
import app.ui.bindings.ImageViewBindings;
import com.renvolia.framework.cast.v3.view.mediarouter.ThemeableMediaRouteButton;
import com.renvolia.framework.mvvvm.view.AIMImageView;
import com.renvolia.templateapp.core.languages.Languages;
import com.renvolia.templateapp.view.view.LiveIndicator;
import com.renvolia.templateapp.viewmodel.view.LiveIndicatorVM;
import com.renvolia.templateapp.viewmodel.view.toolbar.ToolbarViewVM;

public class ToolbarViewBinding2 extends ToolbarViewBinding implements IndexedClickListener.ClickListener {

    /**
     * No included layouts, and every bound view is found by binding tag, so both lookup tables are
     * null.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = null;
    /**
     * Starts with all bits set, but the constructor's invalidateAll replaces the value with 0x10.
     */
    private long mDirtyFlags = -1L;
    // views
    private final LinearLayout rootLayout;
    /**
     * Bound view from slot 1; it receives click listener 1, its running state, its animation
     * colour and its visibility.
     */
    private final LiveIndicator liveIndicator;
    /**
     * Bound view from slot 2; it receives click listener 2, its tint and its visibility.
     */
    private final AIMImageView thumbnailView;
    // listeners
    private final View.OnClickListener mCallback2;
    /**
     * Index 1 listener, attached to liveIndicator; its clicks call startLiveStream on the live
     * indicator VM.
     */
    private final View.OnClickListener mCallback1;

    public ToolbarViewBinding2(DataBindingComponent bindingComponent, View root) {
        // Four slots: root (0), live indicator (1), thumbnail (2) and the media-route button (3),
        // which the parent class keeps.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ToolbarViewBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 given to super is the count of local observable slots, matching localFieldId 0 to
        // 2.
        super(bindingComponent, root, 3
            , (ThemeableMediaRouteButton) bindings[3]
            );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.liveIndicator = (LiveIndicator) bindings[1];
        this.liveIndicator.setTag(null);
        this.thumbnailView = (AIMImageView) bindings[2];
        this.thumbnailView.setTag(null);
        // Binding tags are cleared on all four views after mapBindings has located them.
        this.mediaRouterButton.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new IndexedClickListener(this, 2);
        mCallback1 = new IndexedClickListener(this, 1);
        // Sets bit 0x10 and schedules a rebind, so the first pass attaches the listeners and fills
        // every view.
        invalidateAll();
    }
    /**
     * Slot 1 handler (live indicator Boolean): marks 0x2, which updates only the indicator
     * visibility through mask 0x1a. Any id other than BR._all returns false and no rebind is
     * scheduled.
     */
    private boolean onChangeVmFlag2(androidx.lifecycle.MutableLiveData<java.lang.Boolean> property, int id) {
        if (id == BR._all) {
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        return true;
    }
        return false;
    }

    /**
     * Slot 2 handler (cast-available Boolean): marks 0x4, which updates only the media-route
     * button visibility through mask 0x1c.
     */
    private boolean onChangeVmFlag4(androidx.lifecycle.MutableLiveData<java.lang.Boolean> property, int id) {
        if (id == BR._all) {
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        return true;
    }
        return false;
    }

    /**
     * Slot 0 handler (toolbar-visible Boolean): marks 0x1, which updates only thumbnailView
     * visibility through mask 0x19.
     */
    private boolean onChangeVmFlag1(androidx.lifecycle.MutableLiveData<java.lang.Boolean> property, int id) {
        if (id == BR._all) {
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        return true;
    }
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeVmFlag1((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeVmFlag2((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeVmFlag4((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }

    @Override
    public final void onItemClick(int sourceId, View callbackArg_0) {
        switch(sourceId) {
            case 2: {
                // viewModel
                ToolbarViewVM viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.onGoBackClick();
                }
                break;
            }
            case 1: {
                // viewModel.getLiveIndicatorViewModel()
                LiveIndicatorVM viewModelLiveIndicatorVM = null;
                // viewModel
                ToolbarViewVM viewModel = mViewModel;
                // viewModel.getLiveIndicatorViewModel() != null
                boolean viewModelLiveIndicatorVMJavaLangObjectNull = false;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModelLiveIndicatorVM = viewModel.getLiveIndicatorViewModel();

                    viewModelLiveIndicatorVMJavaLangObjectNull = (viewModelLiveIndicatorVM) != (null);
                    if (viewModelLiveIndicatorVMJavaLangObjectNull) {

                        viewModelLiveIndicatorVM.startLiveStream();
                    }
                }
                break;
            }
        }
    }

    @Override
    public void setViewModel(ToolbarViewVM viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock shared with the handlers, so a change during this pass
        // triggers a new pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // viewModel
        ToolbarViewVM viewModel = mViewModel;
        // viewModel.getStrings().getAccess_download_button()
        String viewModelAccessDownloadButton;
        // viewModel.getDownloadVisible().getValue() ? View.VISIBLE : View.GONE
        int downloadVisibility;
        // viewModel.getCastViewModel().getCastAvailable().getValue() ? View.VISIBLE : View.GONE
        int castVisibility;
        // viewModel.getLiveIndicatorViewModel().getIndicatorColor().getColor()
        String liveIndicatorColor;
        // viewModel.getLiveIndicatorViewModel().getLiveVisible().getValue() ? View.VISIBLE : View.GONE
        int liveIndicatorVisibility;
        // viewModel.getIconColor().getColor()
        String iconColor;
        // viewModel.getStrings().getAccess_return_to_live()
        String viewModelAccessReturnToLive;

        // 0x1f covers all five bits; with none set, all locals take defaults and no apply block
        // runs.
        if ((dirtyFlags & 0x1fL) != 0) {
            // 0x18 means the model was replaced or a full refresh was requested; strings and icon
            // colour are read only then.
            if ((dirtyFlags & 0x18L) != 0) {
                Languages.Language.Strings strings;
                ColorCode colorCode;
                if (viewModel != null) {
                    // read viewModel.getStrings()
                    strings = viewModel.getStrings();
                    // read viewModel.getIconColor()
                    colorCode = viewModel.getPrimaryColor();
                }
                else {
                    strings = null;
                    colorCode = null;
                }
                if (strings != null) {
                    viewModelAccessReturnToLive = strings.getAccess_return_to_live();
                    viewModelAccessDownloadButton = strings.getAccess_download_button();
                }
                else {
                    viewModelAccessDownloadButton = null;
                    viewModelAccessReturnToLive = null;
                }
                if (colorCode != null) {
                    iconColor = colorCode.getColor();
                }
                else {
                    iconColor = null;
                }
            }
            else {
                viewModelAccessDownloadButton = null;
                iconColor = null;
                viewModelAccessReturnToLive = null;
            }
            // 0x19 means slot 0 fired, or a model or full refresh. A null LiveData or value
            // unboxes to false, which gives GONE (8).
            long downloadDirtyFlags = dirtyFlags & 0x19L;
            if (downloadDirtyFlags != 0) {
                LiveData downloadData;
                if (viewModel != null) {
                    // read viewModel.getDownloadVisible()
                    downloadData = viewModel.getToolbarVisible();
                }
                else {
                    downloadData = null;
                }
                updateLiveDataRegistration(0, downloadData);
                boolean downloadVisible = ViewDataBinding.safeUnbox(downloadData != null ? (Boolean) downloadData.getValue() : null);
                if (downloadDirtyFlags != 0) {
                    if (downloadVisible) {
                        dirtyFlags |= 0x400L;
                    }
                    else {
                        dirtyFlags |= 0x200L;
                    }
                }
                if (!downloadVisible) {
                    downloadVisibility = 8;
                }
                else {
                    downloadVisibility = 0;
                }
            }
            else {
                downloadVisibility = 0;
            }
            // 0x1c means slot 2 fired, or a model or full refresh; the cast LiveData is reached
            // through the cast view model, and a missing one counts as not available.
            long castDirtyFlags = dirtyFlags & 0x1cL;
            if (castDirtyFlags != 0) {
                CastViewModel castViewModel;
                if (viewModel != null) {
                    // read viewModel.getCastViewModel()
                    castViewModel = viewModel.getCastViewModel();
                }
                else {
                    castViewModel = null;
                }
                LiveData castData;
                if (castViewModel != null) {
                    // read viewModel.getCastViewModel().getCastAvailable()
                    castData = castViewModel.getCastAvailable();
                }
                else {
                    castData = null;
                }
                // Registering null drops any earlier observer on slot 2, so a model without cast
                // support stops updating the button.
                updateLiveDataRegistration(2, castData);
                boolean castAvailable = ViewDataBinding.safeUnbox(castData != null ? (Boolean) castData.getValue() : null);
                if (castDirtyFlags != 0) {
                    if (castAvailable) {
                        dirtyFlags |= 0x100L;
                    }
                    else {
                        dirtyFlags |= 0x80L;
                    }
                }
                if (!castAvailable) {
                    castVisibility = 8;
                }
                else {
                    castVisibility = 0;
                }
            }
            else {
                castVisibility = 0;
            }
            // 0x1a means slot 1 fired, or a model or full refresh. The live indicator VM is read
            // in every case, because both its colour and its LiveData hang off it.
            long liveDirtyFlags = dirtyFlags & 0x1aL;
            if (liveDirtyFlags != 0) {
                LiveIndicatorVM liveIndicatorVM;
                if (viewModel != null) {
                    // read viewModel.getLiveIndicatorViewModel()
                    liveIndicatorVM = viewModel.getLiveIndicatorViewModel();
                }
                else {
                    liveIndicatorVM = null;
                }
                // The colour is only re-read on a model or full refresh; when just slot 1 fired it
                // stays null here, but the colour apply block is skipped then.
                if ((dirtyFlags & 0x18L) != 0) {
                    ColorCode liveColorCode;
                    if (liveIndicatorVM != null) {
                        // read viewModel.getLiveIndicatorViewModel().getIndicatorColor()
                        liveColorCode = liveIndicatorVM.getPrimaryColor();
                    }
                    else {
                        liveColorCode = null;
                    }
                    if (liveColorCode != null) {
                        liveIndicatorColor = liveColorCode.getColor();
                    }
                    else {
                        liveIndicatorColor = null;
                    }
                }
                else {
                    liveIndicatorColor = null;
                }
                LiveData liveData;
                if (liveIndicatorVM != null) {
                    // read viewModel.getLiveIndicatorViewModel().getLiveVisible()
                    liveData = liveIndicatorVM.getIpOdActive();
                }
                else {
                    liveData = null;
                }
                updateLiveDataRegistration(1, liveData);
                boolean liveVisible = ViewDataBinding.safeUnbox(liveData != null ? (Boolean) liveData.getValue() : null);
                if (liveDirtyFlags != 0) {
                    if (liveVisible) {
                        dirtyFlags |= 0x40L;
                    }
                    else {
                        dirtyFlags |= 0x20L;
                    }
                }
                liveIndicatorVisibility = liveVisible ? 0 : 8;
            }
            else {
                liveIndicatorColor = null;
                liveIndicatorVisibility = 0;
            }
        }
        else {
            viewModelAccessReturnToLive = null;
            viewModelAccessDownloadButton = null;
            iconColor = null;
            liveIndicatorColor = null;
            castVisibility = 0;
            downloadVisibility = 0;
            liveIndicatorVisibility = 0;
        }
        // Runs only on a full refresh, which the constructor triggers. The listeners read
        // mViewModel at click time, and the indicator is always given the running state TRUE.
        if ((dirtyFlags & 0x10L) != 0) {
            this.liveIndicator.setOnClickListener(mCallback1);
            LiveIndicatorBindingsKt.applyRunningState(this.liveIndicator, Boolean.TRUE);
            this.thumbnailView.setOnClickListener(mCallback2);
        }
        // Labels and colours change only with the model or on a full refresh.
        if ((dirtyFlags & 0x18L) != 0) {
            // setContentDescription needs API level 4 or later, hence the guard.
            if(ViewDataBinding.getBuildSdkInt() >= 4) {
                this.liveIndicator.setContentDescription(viewModelAccessReturnToLive);
                this.thumbnailView.setContentDescription(viewModelAccessDownloadButton);
            }
            LiveIndicatorBindingsKt.applyAnimationColor(this.liveIndicator, liveIndicatorColor);
            ImageViewBindings.setImageTintFromString(this.thumbnailView, iconColor);
            // The media-route button shares the toolbar icon colour with the thumbnail.
            MediaRouteButtonBinder.applyIconColor(this.mediaRouterButton, iconColor);
        }
        // Example: a slot 1 change gives dirty 0x2, and 0x2 & 0x1a is non-zero, so only the
        // indicator visibility is reapplied.
        if ((dirtyFlags & 0x1aL) != 0) {
            this.liveIndicator.setVisibility(liveIndicatorVisibility);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            this.thumbnailView.setVisibility(downloadVisibility);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            this.mediaRouterButton.setVisibility(castVisibility);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (app.ids.BR.viewModel == variableId) {
            setViewModel((ToolbarViewVM) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
