/*
 * Binds a list item's title, time text, episode image, overlay icon and play button to a
 * VeltaRioCatchupItemVM and the ScheduleEpisodeVM it exposes. setViewModel, invalidateAll and
 * three LiveData observers record changes as bits in mDirtyFlags. executeBindings takes and clears
 * those bits under the object lock, then refreshes only the view groups whose masks they hit.
 * Episode data, strings and style are re-read only for a new view model or a full invalidation.
 * The locked flag and the player's playing and playback-state LiveData are re-observed, so their
 * later changes rebind just the icon visibility or the button state.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import app.ids.BR;
import app.ui.bindings.ImageViewBindings;
import app.ui.bindings.PlayAndProgressButtonBindings;
import app.ui.bindings.TextViewBindings;
import app.callback.IndexedClickListener;
import app.settings.model.ColorCode;
import app.image.ImageBindingAdapter;
import app.media.AudioEvent;
import app.player4.PlayerViewModel;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.renvolia.framework.mvvvm.ColorBindingAdapters;
import com.renvolia.framework.mvvvm.view.AIMImageView;
import com.renvolia.framework.mvvvm.view.AIMPlayAndProgressButton;
import com.renvolia.framework.mvvvm.view.AimTextView;
import com.renvolia.templateapp.core.languages.Languages;
import com.renvolia.templateapp.core.schedule.Episode;
import com.renvolia.templateapp.core.styles.Styles;
import com.renvolia.templateapp.viewmodel.adapter.home.veltario.items.catchup.VeltaRioCatchupItemVM;
import com.renvolia.templateapp.viewmodel.adapter.schedule.ScheduleEpisodeVM;

@SuppressWarnings("unchecked")
public class VeltaRioCatchupItemBinding2 extends VeltaRioCatchupItemBinding
        implements IndexedClickListener.ClickListener {
    
    // 0x1: live state, 0x2: overlay icon visibility, 0x4: playback state, 0x8: view model, 0x10: invalidate all
    private long mDirtyFlags = -1;

    /**
     * With no included layouts and sViewsWithIds also null, mapBindings fills all seven slots from
     * the views tagged for binding rather than from view ids.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final FrameLayout mBoundView0;
    /**
     * The whole-item container. It receives mCallback1, so a tap on it reaches the view model's
     * onClick through onItemClick with index 1.
     */
    @NonNull
    private final FrameLayout mBoundView1;
    /**
     * Carries index 2 and is set on playButton. onItemClick turns index 2 into onPlayClicked on
     * the episode view model.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    /**
     * Maps the root into an array of seven slots, indexed 0 to 6, and hands it to the private
     * constructor, which casts each slot to its view type.
     */
    public VeltaRioCatchupItemBinding2(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private VeltaRioCatchupItemBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of local observer slots. It matches the LiveData registrations 0, 1
        // and 2 made in executeBindings and dispatched in onFieldChange.
        super(bindingComponent, root, 3,
                (AIMPlayAndProgressButton) bindings[5], (ImageView) bindings[2], (AIMImageView) bindings[6],
                (AimTextView) bindings[4], (AimTextView) bindings[3]);
        // mapBindings needed the tags only to place each view in its slot, so they are cleared
        // once the fields hold the views.
        this.playButton.setTag(null);
        this.episodeImage.setTag(null);
        this.overlayIcon.setTag(null);
        this.mBoundView0 = (FrameLayout) bindings[0];
        this.mBoundView0.setTag(null);
        this.mBoundView1 = (FrameLayout) bindings[1];
        this.mBoundView1.setTag(null);
        this.timeText.setTag(null);
        this.titleText.setTag(null);
        // Attaches this binding to the root view so the binding can later be found from the view.
        setRootTag(root);
        // listeners
        mCallback2 = new IndexedClickListener(this, 2);
        mCallback1 = new IndexedClickListener(this, 1);
        // Replaces the initial -1 with 0x10 and schedules the first executeBindings. Every mask
        // tested there includes 0x10, so that first pass fills every view and attaches the
        // listeners.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit, including one set by an observer after the last pass, means some view
            // still shows stale data.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This assigns rather than ORs, because 0x10 alone is enough: each mask in
            // executeBindings (0x1f, 0x18, 0x1a, 0x1d and 0x10) contains it.
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration: 0 is the player's
        // isPlaying data, 1 the locked data and 2 the playback state. Any other slot is ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeLiveState((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeSelectedState((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeStatus((androidx.lifecycle.MutableLiveData<AudioEvent.PlaybackState>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLiveState(androidx.lifecycle.MutableLiveData<java.lang.Boolean> LiveState, int fieldId) {
        // The bit is set only for a whole-value change (BR._all), the id a LiveData observer
        // reports. Returning true tells the base class the binding now needs a rebind.
        if (fieldId == BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 1 is registered with getLockedLiveData, so this bit 0x2 feeds only the overlay icon's
     * visibility through mask 0x1a.
     */
    private boolean onChangeSelectedState(androidx.lifecycle.MutableLiveData<java.lang.Boolean> SelectedState, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x4 reaches only the 0x1d branch, so a new playback state updates the play button
     * without reloading the image, the texts or the style.
     */
    private boolean onChangeStatus(androidx.lifecycle.MutableLiveData<AudioEvent.PlaybackState> status, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void onItemClick(int position, android.view.View callbackArg_0) {

        // Index 1 comes from mCallback1 on mBoundView1 and index 2 from mCallback2 on playButton.
        // Any other index does nothing.
        int index = position;
                
        if (index == 1) {

            // Reading mViewModel once into a local keeps the null check and the call on the same
            // object.
            VeltaRioCatchupItemVM viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                viewModel.onClick();
            }
        }
        else if (index == 2) {

            VeltaRioCatchupItemVM viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                // The item view model and its ScheduleEpisodeVM must both be non-null. If either
                // is null, the tap on the play button is dropped.
                ScheduleEpisodeVM viewModelScheduleEpisodeVM = null;
                // viewModel.getScheduleEpisodeVM()
                viewModelScheduleEpisodeVM = viewModel.getScheduleEpisodeVM();

                if (viewModelScheduleEpisodeVM != null) {
                    viewModelScheduleEpisodeVM.onPlayClicked();
                }
            }
        }
    }

    @Override
    public void setViewModel(@Nullable VeltaRioCatchupItemVM ViewModel) {
        // The field is written before the dirty bit is set, and executeBindings reads mViewModel
        // after taking the flags, so the pass sees the new model.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        // Notifies observers of the viewModel property, then schedules executeBindings. Bit 0x8
        // sends that pass through all three view-model-dependent groups.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing the flags in one locked step means a change that arrives during
            // the pass sets a fresh bit for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Example: after setViewModel only 0x8 is set. It hits 0x18, 0x1a and 0x1d, so all data is
        // re-read and all three slots are re-registered, but the listeners (0x10) are not attached
        // again. After an isPlaying change alone, 0x1 hits only 0x1d, so only setPlaybackState
        // runs.
        VeltaRioCatchupItemVM viewModel = mViewModel;
        // field declarations
        boolean playerLiveState = false;
        java.lang.String stopButtonText;
        java.lang.String viewModelTimeText;
        AudioEvent.PlaybackState playbackState;
        java.lang.String timeTextColor;
        java.lang.Integer placeholderImage;
        java.lang.String episodeTitle;
        java.lang.String overlayIconUrl;
        java.lang.String playButtonText;
        java.lang.String pauseButtonText;
        int overlayIconVisibility;
        java.lang.Float titleFontSize;
        java.lang.String fallbackImageUrl;
        java.lang.Float timeFontSize;
        java.lang.String widescreenImage;
        java.lang.String titleTextColor;

        // 0x1f covers every tracked bit. When none is set, every value keeps its null, false or 0
        // default and no view write below runs.
        if ((dirtyFlags & 0x1fL) != 0) {
            ScheduleEpisodeVM viewModelScheduleEpisodeVM;
            if (viewModel != null) {
                // A null view model leaves the episode view model null. Every derived value then
                // becomes null, and each registration below is made with null.
                viewModelScheduleEpisodeVM = viewModel.getScheduleEpisodeVM();
            } else {
                viewModelScheduleEpisodeVM = null;
            }

            // Episode data depends only on the view model, so it is re-read only for 0x8 or 0x10.
            if ((dirtyFlags & 0x18L) != 0) {
                Episode episode;
                ColorCode overlayIconSource;
                if (viewModelScheduleEpisodeVM != null) {
                    // getFeatureTitle and getFeatureOrder become the second and third arguments of
                    // loadImage, next to the episode's widescreen image URL.
                    fallbackImageUrl = viewModelScheduleEpisodeVM.getFeatureTitle();
                    placeholderImage = viewModelScheduleEpisodeVM.getFeatureOrder();
                    episode = viewModelScheduleEpisodeVM.getEpisode();
                    overlayIconSource = viewModelScheduleEpisodeVM.getPrimaryColor();
                } else {
                    fallbackImageUrl = null;
                    placeholderImage = null;
                    episode = null;
                    overlayIconSource = null;
                }
                if (episode != null) {
                    widescreenImage = episode.getWidescreenImage();
                    episodeTitle = episode.getTitle();
                } else {
                    episodeTitle = null;
                    widescreenImage = null;
                }
                if (overlayIconSource != null) {
                    // The getColor string of the primary color is kept in overlayIconUrl. It is
                    // used both as the play button color and as the overlay icon's tint.
                    overlayIconUrl = overlayIconSource.getColor();
                } else {
                    overlayIconUrl = null;
                }
            } else {
                fallbackImageUrl = null;
                placeholderImage = null;
                episodeTitle = null;
                overlayIconUrl = null;
                widescreenImage = null;
            }

            // 0x1a is the locked slot (0x2) plus the view model and invalidate-all bits, so the
            // registration is refreshed whenever its source may have changed.
            long selectedDirtyFlags = dirtyFlags & 0x1aL;
            if (selectedDirtyFlags != 0) {
                LiveData<java.lang.Boolean> selectedLiveData;
                if (viewModelScheduleEpisodeVM != null) {
                    selectedLiveData = viewModelScheduleEpisodeVM.getLockedLiveData();
                } else {
                    selectedLiveData = null;
                }
                // Re-registering slot 1 moves the observer to the current locked LiveData.
                updateLiveDataRegistration(1, selectedLiveData);
                // safeUnbox turns a missing LiveData or a null value into false, which hides the
                // icon. Only true shows it.
                boolean selected = safeUnbox(selectedLiveData != null ? selectedLiveData.getValue() : null);
                if (selectedDirtyFlags != 0) {
                    dirtyFlags |= selected ? 64L : 32L;
                }
                if (!selected) {
                    overlayIconVisibility = android.view.View.GONE;
                } else {
                    overlayIconVisibility = android.view.View.VISIBLE;
                }
            } else {
                // This 0 equals View.VISIBLE, but it is never applied, because the visibility
                // write is gated on the same 0x1a mask.
                overlayIconVisibility = 0;
            }

            // 0x1d combines the isPlaying (0x1) and playback state (0x4) slots with 0x8 and 0x10.
            // Both LiveData come from the same PlayerViewModel, so both are fetched and
            // re-registered together.
            if ((dirtyFlags & 0x1dL) != 0) {
                PlayerViewModel playerStateVM;
                if (viewModelScheduleEpisodeVM != null) {
                    playerStateVM = viewModelScheduleEpisodeVM.getPlaybackViewModel();
                } else {
                    playerStateVM = null;
                }
                LiveData<java.lang.Boolean> liveStateLiveData;
                LiveData<AudioEvent.PlaybackState> statusLiveData;
                if (playerStateVM != null) {
                    liveStateLiveData = playerStateVM.isPlaying();
                    statusLiveData = playerStateVM.getPlaybackState();
                } else {
                    statusLiveData = null;
                    liveStateLiveData = null;
                }
                // Slots 0 and 2 must match the cases in onFieldChange, or a change would set the
                // other slot's dirty bit.
                updateLiveDataRegistration(0, liveStateLiveData);
                updateLiveDataRegistration(2, statusLiveData);
                java.lang.Boolean liveStateValue = liveStateLiveData != null ? liveStateLiveData.getValue() : null;
                if (statusLiveData != null) {
                    playbackState = statusLiveData.getValue();
                } else {
                    playbackState = null;
                }
                // A null isPlaying value unboxes to false. playbackState may stay null and is
                // passed on as it is.
                playerLiveState = safeUnbox(liveStateValue);
            } else {
                playbackState = null;
            }

            // Strings, style and time text come from the item view model itself, not the episode
            // view model, under the same 0x18 gate.
            if ((dirtyFlags & 0x18L) != 0) {
                Languages.Language.Strings strings;
                Styles.Style style;
                if (viewModel != null) {
                    strings = viewModel.getStrings();
                    style = viewModel.getStyle();
                    viewModelTimeText = viewModel.getSummary();
                } else {
                    viewModelTimeText = null;
                    strings = null;
                    style = null;
                }
                if (strings != null) {
                    // The play, pause and stop labels are handed together to setAccessibilityText
                    // on the play button.
                    playButtonText = strings.getAccess_home_play_button();
                    pauseButtonText = strings.getAccess_home_pause_button();
                    stopButtonText = strings.getAccess_home_stop_button();
                } else {
                    stopButtonText = null;
                    playButtonText = null;
                    pauseButtonText = null;
                }
                if (style != null) {
                    titleTextColor = style.getComingUpTitleTextColor();
                    timeFontSize = style.getComingUpTimeFontSize();
                    titleFontSize = style.getComingUpTitleFontSize();
                    timeTextColor = style.getComingUpTimeTextColor();
                } else {
                    timeTextColor = null;
                    timeFontSize = null;
                    titleFontSize = null;
                    titleTextColor = null;
                }
            } else {
                playButtonText = null;
                pauseButtonText = null;
                stopButtonText = null;
                timeTextColor = null;
                viewModelTimeText = null;
                timeFontSize = null;
                titleFontSize = null;
                titleTextColor = null;
            }
        } else {
            overlayIconVisibility = 0;
            playerLiveState = false;
            playButtonText = null;
            pauseButtonText = null;
            titleFontSize = null;
            stopButtonText = null;
            timeTextColor = null;
            viewModelTimeText = null;
            titleTextColor = null;
            overlayIconUrl = null;
            timeFontSize = null;
            widescreenImage = null;
            fallbackImageUrl = null;
            placeholderImage = null;
            episodeTitle = null;
            playbackState = null;
        }

        // Each group writes only the views whose inputs it recomputed. Running a group outside its
        // mask would push the defaults set above into the views.
        if ((dirtyFlags & 0x18L) != 0) {
            PlayAndProgressButtonBindings.setColor(this.playButton, overlayIconUrl);
            PlayAndProgressButtonBindings.setAccessibilityText(this.playButton, playButtonText, pauseButtonText, stopButtonText);
            ImageBindingAdapter.loadImage(this.episodeImage, widescreenImage, fallbackImageUrl, placeholderImage, null, null, null, null, null);
            ImageViewBindings.setImageTintFromString(this.overlayIcon, overlayIconUrl);
            TextViewBindings.setFontSize(this.timeText, timeFontSize);
            ColorBindingAdapters.setTextColor(this.timeText, timeTextColor);
            TextViewBindingAdapter.setText(this.timeText, viewModelTimeText);
            TextViewBindings.setFontSize(this.titleText, titleFontSize);
            ColorBindingAdapters.setTextColor(this.titleText, titleTextColor);
            TextViewBindingAdapter.setText(this.titleText, episodeTitle);
        }
        // Listeners are attached only on an invalidate-all pass, which happens once from the
        // constructor unless invalidateAll is called again.
        if ((dirtyFlags & 0x10L) != 0) {
            this.playButton.setOnClickListener(mCallback2);
            this.mBoundView1.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0x1dL) != 0) {
            // playerLiveState stays false when its LiveData or value is missing.
            PlayAndProgressButtonBindings.setPlaybackState(this.playButton, playbackState, playerLiveState);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            // The icon is GONE unless the locked value is true.
            this.overlayIcon.setVisibility(overlayIconVisibility);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only the viewModel variable is handled. Any other id returns false and changes nothing.
        if (app.ids.BR.viewModel == variableId) {
            setViewModel((VeltaRioCatchupItemVM) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
