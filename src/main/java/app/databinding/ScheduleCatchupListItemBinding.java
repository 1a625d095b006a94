/*
 * Binds one schedule catch-up list row to a ScheduleCatchupListItemVM: a thumbnail, date-time and
 * episode title text, a play/progress button and a horizontal progress panel. It observes three
 * LiveData values from the episode's playback view model, registered in slots 0, 1 and 2. Those
 * three, the view model setter and full invalidation are tracked as five bits in mDirtyFlags.
 * executeBindings uses combined masks, so a playback-state or progress update touches only the
 * play button or the progress panel, while a new model or invalidation redraws everything. A click
 * on the info layout goes through an IndexedClickListener back into onItemClick, which passes it
 * to the episode view model.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import app.ui.bindings.HorizontalProgressBindings;
import app.ui.bindings.PlayAndProgressButtonBindings;
import app.ui.bindings.TextViewBindings;
import app.callback.IndexedClickListener;
import app.settings.model.ColorCode;
import com.renvolia.framework.mvvvm.ColorBindingAdapters;
import com.renvolia.framework.mvvvm.view.AIMHorizontalProgressPanel;
import com.renvolia.framework.mvvvm.view.AIMPlayAndProgressButton;
import com.renvolia.framework.mvvvm.view.AimTextView;
import com.renvolia.templateapp.core.languages.Languages;
import com.renvolia.templateapp.core.schedule.Episode;
import com.renvolia.templateapp.core.styles.Styles;
import com.renvolia.templateapp.viewmodel.adapter.schedule.ScheduleCatchupListItemVM;
import com.renvolia.templateapp.viewmodel.adapter.schedule.ScheduleEpisodeVM;
import app.ids.BR;
import app.ids.ViewIds;
import app.image.ImageBindingAdapter;
import app.media.AudioEvent;
import app.player4.PlayerViewModel;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class ScheduleCatchupListItemBinding extends ScheduleCatchupItemBinding implements IndexedClickListener.ClickListener {

    /**
     * No included layouts; only the item content container is found by ID, into slot 8, and it is
     * handed to the base class without being bound.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(ViewIds.itemContent, 8);
    }
    // views
    private final LinearLayout mRoot;
    // listeners
    private final View.OnClickListener mCallback;
    // dirty flags
    private long mDirtyFlags = -1L;

    public ScheduleCatchupListItemBinding(DataBindingComponent bindingComponent, View root) {
        // Nine slots: 0 is the root LinearLayout, 1 to 7 are the tagged child views, and 8 is the
        // ID-only container.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ScheduleCatchupListItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 is the count of observed local fields, matching slots 0 to 2 used by onFieldChange and
        // updateLiveDataRegistration.
        super(bindingComponent, root, 3
                , (android.widget.ImageView) bindings[2]
                , (android.widget.FrameLayout) bindings[6]
                , (android.widget.RelativeLayout) bindings[8]
                , (android.widget.LinearLayout) bindings[1]
                , (AIMPlayAndProgressButton) bindings[3]
                , (AIMHorizontalProgressPanel) bindings[7]
                , (AimTextView) bindings[5]
                , (AimTextView) bindings[4]
        );
        this.thumbnail.setTag(null);
        this.frame.setTag(null);
        this.infoLayout.setTag(null);
        this.mRoot = (android.widget.LinearLayout) bindings[0];
        this.mRoot.setTag(null);
        this.playButton.setTag(null);
        this.progressPanel.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        setRootTag(root);
        // listeners
        mCallback = new IndexedClickListener(this, 1);
        // The click listener built just above carries source id 1 and calls back into onItemClick;
        // it is created before this call so the full pass that sets bit 0x10 can attach it.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Only this binding's own bits matter; the row has no included bindings to ask.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit layout: 0x1 loading LiveData, 0x2 playback state LiveData, 0x4 progress
            // LiveData, 0x8 new view model, 0x10 full invalidation; 0x10 alone is enough because
            // every mask in executeBindings includes it.
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot numbers match the updateLiveDataRegistration calls in executeBindings: 0 loading, 1
        // playback state, 2 progress; each handler marks its bit only for the whole-object change
        // id and returns true so a rebind is scheduled.
        switch (localFieldId) {
            case 0 :
                return onChangeVmLoading((androidx.lifecycle.MutableLiveData<Boolean>) object, fieldId);
            case 1 :
                return onChangeVmItemData((androidx.lifecycle.MutableLiveData<AudioEvent.PlaybackState>) object, fieldId);
            case 2 :
                return onChangeVmPosition((androidx.lifecycle.MutableLiveData<Integer>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmLoading(androidx.lifecycle.MutableLiveData<Boolean> VmLoading, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmItemData(androidx.lifecycle.MutableLiveData<AudioEvent.PlaybackState> VmItemData, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * A progress change sets only 0x4, which falls inside the 0x1c mask but not 0x18 or 0x1b, so
     * only the progress panel is updated.
     */
    private boolean onChangeVmPosition(androidx.lifecycle.MutableLiveData<Integer> VmPosition, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    // Listener Stub Implementations
    @Override
    public final void onItemClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // vm
        ScheduleCatchupListItemVM vm = viewModel;

        // The model and its episode view model are read at click time, and the click is dropped if
        // either is null; the source id is not checked because this binding creates only one
        // listener.
        if ((vm) != (null)) {
            // vm.episodeViewModel
            ScheduleEpisodeVM vmEpisodeViewModel1 = vm.getEpisodeViewModel();

            if ((vmEpisodeViewModel1) != (null)) {
                vmEpisodeViewModel1.onPlayClicked();
            }
        }
    }
    // Setter
    @Override
    public void setViewModel(ScheduleCatchupListItemVM ViewModel) {

        // Bit 0x8 is in every view-update mask except the listener one, so a new model triggers a
        // full re-read, but the click listener (0x10 only) is not attached again.
        this.viewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }
    @Override
    protected void executeBindings() {
        // Bits are copied and cleared under the lock, so a LiveData update that arrives during a
        // pass marks a fresh bit for the next pass.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // vm
        ScheduleCatchupListItemVM vm = viewModel;
        // vmLoading
        boolean vmLoading = false;
        // vm.loading
        LiveData<Boolean> vmLoading1 = null;
        // vmItemData
        AudioEvent.PlaybackState vmItemData = null;
        // vm.itemData
        LiveData<AudioEvent.PlaybackState> vmItemData1 = null;
        // vmStringsAccess_home_play_button
        String vmStringsAccessHomePlayButton = null;
        // vmStringsAccess_home_pause_button
        String vmStringsAccessHomePauseButton = null;
        // vmStringsAccess_home_stop_button
        String vmStringsAccessHomeStopButton = null;
        // vmPosition
        int vmPosition = 0;
        // vm.position
        LiveData<Integer> vmPosition1 = null;
        // vm.episodeViewModel
        ScheduleEpisodeVM vmEpisodeViewModel = null;
        // vm.episodeViewModel.primaryColor.color
        String vmItemViewIconColor = null;
        // vmDateTime
        String vmDateTime = null;
        // vmFeatureTitle
        String vmFeatureTitle = null;
        // vmEpisodeFeatureOrder
        Integer vmEpisodeFeatureOrder = null;
        // vmEpisodeTitle
        String vmEpisodeTitle = null;
        // vmThumbnail
        String vmThumbnail = null;
        // vmStyleListDetailTextColor
        String vmStyleListDetailTextColor = null;
        // vmStyleListTitleFontSize
        Float vmStyleListTitleFontSize = null;
        // vmStyleListDetailFontSize
        Float vmStyleListDetailFontSize = null;
        // vmStyleListSeparatorColor
        String vmStyleListSeparatorColor = null;
        // vmStyleListTitleTextColor
        String vmStyleListTitleTextColor = null;

        // 0x1f matches any stored bit; the episode view model is read inside on every pass because
        // all three playback LiveData come from it.
        if ((dirtyFlags & 0x1fL) != 0) {

                // read vm.episodeViewModel
                vmEpisodeViewModel = ((vm != null) ? vm.getEpisodeViewModel() : null);

                // 0x18 (new model or full invalidation) gates every value that comes from plain
                // getters rather than LiveData: feature title and order, episode title and image,
                // and the primary color.
                if ((dirtyFlags & 0x18L) != 0) {
                    Episode vmEpisodeViewModelEpisode = null;
                    ColorCode vmEpisodeViewModelPrimaryColor = null;
                    if (vmEpisodeViewModel != null) {
                        // read vm.episodeViewModel.featureTitle
                        vmFeatureTitle = vmEpisodeViewModel.getFeatureTitle();
                        // read vm.episodeViewModel.featureOrder
                        vmEpisodeFeatureOrder = vmEpisodeViewModel.getFeatureOrder();
                        // read vm.episodeViewModel.episode
                        vmEpisodeViewModelEpisode = vmEpisodeViewModel.getEpisode();
                        // read vm.episodeViewModel.primaryColor
                        vmEpisodeViewModelPrimaryColor = vmEpisodeViewModel.getPrimaryColor();
                    }
                    // A null episode leaves both the title and the thumbnail null, and they are
                    // still passed to the text and image adapters below.
                    if (vmEpisodeViewModelEpisode != null) {
                        vmEpisodeTitle = vmEpisodeViewModelEpisode.getEpisodeTitle();
                        vmThumbnail = vmEpisodeViewModelEpisode.getWidescreenImage();
                    }
                    // read vm.episodeViewModel.primaryColor.color
                    vmItemViewIconColor = (vmEpisodeViewModelPrimaryColor != null) ? vmEpisodeViewModelPrimaryColor.getColor() : null;
                }

                // read vm.episodeViewModel.playbackViewModel
                PlayerViewModel vmEpisodeViewModelPlaybackViewModel = (vmEpisodeViewModel != null) ? vmEpisodeViewModel.getPlaybackViewModel() : null;

                // 0x1b covers loading (0x1), playback state (0x2), a new model and invalidation;
                // the progress bit 0x4 is left out, so a progress tick does not touch these
                // registrations.
                if ((dirtyFlags & 0x1bL) != 0) {
                    if (vmEpisodeViewModelPlaybackViewModel != null) {
                        // read vm.episodeViewModel.playbackViewModel.loading
                        vmLoading1 = vmEpisodeViewModelPlaybackViewModel.isPlaying();
                        // read vm.episodeViewModel.playbackViewModel.itemData
                        vmItemData1 = vmEpisodeViewModelPlaybackViewModel.getPlaybackState();
                    }
                    // Re-registering slots 0 and 1 moves the observers to the current playback
                    // view model's LiveData, or drops them when it is null, so updates from an
                    // earlier model's LiveData stop reaching this binding.
                    updateLiveDataRegistration(0, vmLoading1);
                    updateLiveDataRegistration(1, vmItemData1);

                    // read vm.?loading.getValue()
                    Boolean vmLoadingValue = vmLoading1 != null ? vmLoading1.getValue() : null;
                    // read vm.?itemData.getValue()
                    vmItemData = vmItemData1 != null ? vmItemData1.getValue() : null;
                    // safeUnbox turns a missing value into false, so with no playback view model
                    // the button gets loading false and a null state.
                    vmLoading = ViewDataBinding.safeUnbox(vmLoadingValue);
                }
                // 0x1c covers progress (0x4), a new model and invalidation; for example,
                // dirtyFlags 0x4 skips the 0x18 and 0x1b blocks and lands here.
                if ((dirtyFlags & 0x1cL) != 0) {
                    if (vmEpisodeViewModelPlaybackViewModel != null) {
                        // read vm.episodeViewModel.playbackViewModel.position
                        vmPosition1 = vmEpisodeViewModelPlaybackViewModel.getProgressValue();
                    }
                    // Slot 2 follows the current progress LiveData; the value read next unboxes to
                    // 0 when the LiveData or its value is null.
                    updateLiveDataRegistration(2, vmPosition1);

                    // read vm.?position.getValue()
                    vmPosition = ViewDataBinding.safeUnbox(vmPosition1 != null ? vmPosition1.getValue() : null);
                }

                // Strings, style and date-time come straight from the row model, so they are
                // re-read only for a new model or full invalidation.
                if ((dirtyFlags & 0x18L) != 0) {
                    Languages.Language.Strings vmStrings = null;
                    Styles.Style vmStyle = null;
                    if (vm != null) {
                        // read vm.strings
                        vmStrings = vm.getStrings();
                        // read vm.style
                        vmStyle = vm.getStyle();
                        // read vm.dateTime
                        vmDateTime = vm.getDateTime();
                    }
                    if (vmStrings != null) {
                        // read vm.strings.access_home_play_button
                        vmStringsAccessHomePlayButton = vmStrings.getAccess_home_play_button();
                        // read vm.strings.access_home_pause_button
                        vmStringsAccessHomePauseButton = vmStrings.getAccess_home_pause_button();
                        // read vm.strings.access_home_stop_button
                        vmStringsAccessHomeStopButton = vmStrings.getAccess_home_stop_button();
                    }
                    if (vmStyle != null) {
                        // read vm.style.listDetailTextColor
                        vmStyleListDetailTextColor = vmStyle.getListDetailTextColor();
                        // read vm.style.listTitleFontSize
                        vmStyleListTitleFontSize = vmStyle.getListTitleFontSize();
                        // read vm.style.listDetailFontSize
                        vmStyleListDetailFontSize = vmStyle.getListDetailFontSize();
                        // read vm.style.listTitleTextColor
                        vmStyleListTitleTextColor = vmStyle.getListTitleTextColor();
                        // read vm.style.listSeparatorColor
                        vmStyleListSeparatorColor = vmStyle.getListSeparatorColor();
                    }
                }
        }
        // Static content is pushed together: the image, colors, button labels, both texts and
        // their sizes and colors; null inputs go to the adapters as they are.
        if ((dirtyFlags & 0x18L) != 0) {
            ImageBindingAdapter.loadImage(this.thumbnail, vmThumbnail, vmFeatureTitle, vmEpisodeFeatureOrder, null, null, null, null, null);
            ColorBindingAdapters.setBackgroundColor(this.frame, vmStyleListSeparatorColor);
            PlayAndProgressButtonBindings.setProgressColorFromString(this.playButton, vmItemViewIconColor);
            PlayAndProgressButtonBindings.setLabels(this.playButton, vmStringsAccessHomePlayButton, vmStringsAccessHomePauseButton, vmStringsAccessHomeStopButton);
            // The progress panel background and the play button's progress color share the
            // episode's primary color.
            ColorBindingAdapters.setBackgroundColor(this.progressPanel, vmItemViewIconColor);
            TextViewBindingAdapter.setText(this.titleText, vmDateTime);
            TextViewBindings.setTextSizeSp(this.titleText, vmStyleListDetailFontSize);
            ColorBindingAdapters.setTextColor(this.titleText, vmStyleListDetailTextColor);
            TextViewBindingAdapter.setText(this.subtitleText, vmEpisodeTitle);
            TextViewBindings.setTextSizeSp(this.subtitleText, vmStyleListTitleFontSize);
            ColorBindingAdapters.setTextColor(this.subtitleText, vmStyleListTitleTextColor);
            // The content description is set, to the play label, only when the build SDK level is
            // at least 4.
            if(ViewDataBinding.getBuildSdkInt() >= 4) {
                this.playButton.setContentDescription(vmStringsAccessHomePlayButton);
            }
        }
        // The listener is the same object on every pass, so only full invalidation attaches it.
        if ((dirtyFlags & 0x10L) != 0) {
            this.infoLayout.setOnClickListener(mCallback);
        }
        // Button state depends on both playback state and loading, so a change to either LiveData
        // (0x1 or 0x2) re-runs setState with both current values.
        if ((dirtyFlags & 0x1bL) != 0) {
            PlayAndProgressButtonBindings.setState(this.playButton, vmItemData, vmLoading);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            // The panel receives the unboxed position, which is 0 when no value is available.
            HorizontalProgressBindings.setProgressIfChanged(this.progressPanel, vmPosition);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Any other variable id returns false and leaves the binding untouched.
        if (app.ids.BR.viewModel == variableId) {
            setViewModel((ScheduleCatchupListItemVM) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
