/*
 * Binds one track row in a list to a VeltaRioTrackItemVM. It writes artwork, texts, colours, font
 * sizes, visibilities, a preview widget's playback state and progress, and an action button image
 * into views that the constructor takes from the inflated layout. Changes arrive through
 * setViewModel or through four observed LiveData values; each path ORs a bit into dirtyFlags and
 * asks for a rebind. executeBindings later snapshots and clears those bits and updates only the
 * views whose inputs changed. The three row click listeners share one callback, onItemClick, which
 * routes by index to the nested TrackItemVM.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import com.renvolia.framework.mvvvm.ColorBindingAdapters;
import com.renvolia.framework.mvvvm.view.AIMImageButton;
import com.renvolia.framework.mvvvm.view.AimTextView;
import com.renvolia.templateapp.core.languages.Languages;
import com.renvolia.templateapp.core.styles.Styles;
import com.renvolia.templateapp.core.tracks.TrackType;
import com.renvolia.templateapp.view.view.TrackPreviewView;
import com.renvolia.templateapp.viewmodel.adapter.home.veltario.items.tracks.VeltaRioTrackItemVM;
import com.renvolia.templateapp.viewmodel.adapter.tracks.TrackItemVM;
import app.ids.BR;
import app.R;
import app.ids.DrawableRes;
import app.ui.bindings.ImageButtonBindings;
import app.ui.bindings.TextViewBindings;
import app.callback.IndexedClickListener;
import app.image.ImageBindingAdapter;
import app.media.AudioEvent;
import app.player4.PlayerViewModel;
import app.home.sections.PreviewBindingAdapters;
import app.settings.model.ColorCode;

public class VeltaRioTrackItemBinding6 extends VeltaRioTrackItemBinding5 implements IndexedClickListener.ClickListener {

    /**
     * Null because this layout includes no other bound layouts, so mapBindings has none to
     * resolve.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the info layout id to slot 10 of the bindings array, so mapBindings can find that view
     * even though it carries no binding tag.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.infoLayout, 10);
    }

    // views
    @NonNull
    private final FrameLayout rootView;
    /**
     * The preview widget at slot 2 is held only here and not by the parent binding; it receives
     * playback state, progress, strings and colour.
     */
    @NonNull
    private final TrackPreviewView trackPreview;
    // listeners
    @NonNull
    private final View.OnClickListener mCallback1;
    /**
     * Each callback wraps this binding with a fixed index, so one onItemClick serves all three
     * views: index 1 is the preview, 2 the action button and 3 the row layout.
     */
    @NonNull
    private final View.OnClickListener mCallback2;
    @NonNull
    private final View.OnClickListener mCallback3;
    // bits 0x1-0x8: observed LiveData, 0x10: view model, 0x20: full rebind
    private long dirtyFlags = -1;

    /**
     * On inflation, mapBindings walks the root and fills an array of 11 views, which the private
     * constructor then splits between the parent fields and this class.
     */
    public VeltaRioTrackItemBinding6(@Nullable final DataBindingComponent bindingComponent, @NonNull final View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    private VeltaRioTrackItemBinding6(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        // The 4 is the count of observed local fields, matching the four LiveData cases in
        // onFieldChange; each array index must match the layout's slot order.
        super(bindingComponent, root, 4
                , (AIMImageButton) bindings[3]
                , (ImageButton) bindings[5]
                , (ImageView) bindings[1]
                , (RelativeLayout) bindings[4]
                , (LinearLayout) bindings[10]
                , (AimTextView) bindings[6]
                , (AimTextView) bindings[8]
                , (AimTextView) bindings[9]
                , (AimTextView) bindings[7]
        );
        // Clearing the tags removes the binding markers that mapBindings relied on, so the views
        // keep no leftover tag data.
        actionButton.setTag(null);
        moreButton.setTag(null);
        artworkView.setTag(null);
        rowLayout.setTag(null);
        final Object renamed = bindings[0];
        rootView = (FrameLayout) renamed;
        rootView.setTag(null);
        final Object renamed2 = bindings[2];
        trackPreview = (TrackPreviewView) renamed2;
        trackPreview.setTag(null);
        titleView.setTag(null);
        subtitleView.setTag(null);
        timeView.setTag(null);
        durationView.setTag(null);
        // Ties this binding to the root view so that it can be looked up from the view later.
        setRootTag(root);
        // listeners
        mCallback1 = new IndexedClickListener(this, 1);
        mCallback2 = new IndexedClickListener(this, 2);
        mCallback3 = new IndexedClickListener(this, 3);
        // Starts with the full-rebind bit, so the first executeBindings attaches the listeners and
        // fills every view.
        invalidateAll();
    }

    /**
     * Handles local field 3, the getMoreVisible LiveData. Only a whole-value change (BR._all)
     * marks bit 0x8 and returns true, which lets the framework schedule a rebind; any other field
     * id is ignored.
     */
    private boolean onChangeVmBoolean3(androidx.lifecycle.MutableLiveData<Boolean> vmBoolean3, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (VeltaRioTrackItemBinding6.this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local field 0, the now-playing match, maps to bit 0x1 by the same rule.
     */
    private boolean onChangeVmBoolean0(androidx.lifecycle.MutableLiveData<Boolean> vmBoolean0, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (VeltaRioTrackItemBinding6.this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local field 1, the playback state, maps to bit 0x2.
     */
    private boolean onChangeVmPlayerState(androidx.lifecycle.MutableLiveData<AudioEvent.PlaybackState> vmPlayerstate, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (VeltaRioTrackItemBinding6.this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local field 2, the progress value, maps to bit 0x4.
     */
    private boolean onChangeVmInteger(androidx.lifecycle.MutableLiveData<Integer> vmInteger, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (VeltaRioTrackItemBinding6.this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Any bit still set, including the 0x20 written by invalidateAll, means executeBindings has
     * work left.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs. 0x20 is in every mask that executeBindings tests, so it
            // forces every branch to run.
            dirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateLiveDataRegistration in executeBindings.
        // Unknown ids return false and cause no rebind.
        switch (localFieldId) {
            case 0: {
                return onChangeVmBoolean0((androidx.lifecycle.MutableLiveData<Boolean>) object, fieldId);
            }
            case 1: {
                return onChangeVmPlayerState((androidx.lifecycle.MutableLiveData<AudioEvent.PlaybackState>) object, fieldId);
            }
            case 2: {
                return onChangeVmInteger((androidx.lifecycle.MutableLiveData<Integer>) object, fieldId);
            }
            case 3: {
                return onChangeVmBoolean3((androidx.lifecycle.MutableLiveData<Boolean>) object, fieldId);
            }
        }
        return false;
    }

    @Override
    public final void onItemClick(final int index, final View clickedView) {
        // True when a view model is present. Each click case does nothing unless a model is set
        // and it exposes a TrackItemVM.
        final boolean vmNull = (mViewModel != null);
        // item click
        switch (index) {
            // Index 1 comes from the preview widget's listener.
            case 1: {
                // item click
                if (vmNull) {
                    final TrackItemVM vmTrackItemvm = mViewModel.getTrackItemVM();
                    final boolean vmTrackItemvmNull = (vmTrackItemvm != null);
                    if (vmTrackItemvmNull) {
                        vmTrackItemvm.onPlayClick();
                    }
                }
                break;
            }
            // Index 2 comes from the action button's listener and calls onTrackClick.
            case 2: {
                // item click
                if (vmNull) {
                    final TrackItemVM vmTrackItemvm = mViewModel.getTrackItemVM();
                    final boolean vmTrackItemvmNull = (vmTrackItemvm != null);
                    if (vmTrackItemvmNull) {
                        vmTrackItemvm.onTrackClick();
                    }
                }
                break;
            }
            // Index 3 comes from the row layout's listener.
            case 3: {
                // item click
                if (vmNull) {
                    final TrackItemVM vmTrackItemvm = mViewModel.getTrackItemVM();
                    final boolean vmTrackItemvmNull = (vmTrackItemvm != null);
                    if (vmTrackItemvmNull) {
                        vmTrackItemvm.onMoreClick();
                    }
                }
                break;
            }
        }
    }

    @Override
    public void setViewModel(@Nullable final VeltaRioTrackItemVM variable) {
        // Bit 0x10 is in every mask in executeBindings, so a new model refreshes all derived
        // values and moves all four LiveData registrations to the new model's objects.
        this.mViewModel = variable;
        synchronized (this) {
            dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    /**
     * Each output value starts at a default (null, 0 or false). When the view model or a nested
     * object is null, the views are therefore reset instead of keeping stale data.
     */
    @Override
    protected void executeBindings() {
        // dirty flag
        long dirtyFlags;
        // The flags are copied and zeroed under the lock. A change that arrives during this pass
        // sets fresh bits for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        final VeltaRioTrackItemVM viewModel = mViewModel;
        Languages.Language.Strings vmStrings = null;
        String typeStringsAccessHomeMoreButton = null;
        AudioEvent.PlaybackState playbackState = null;
        int progressValue = 0;
        int nowPlayingVisibility = 0;
        int actionButtonVisibility = 0;
        int previewVisibility = 0;
        int labelBackgroundColor = 0;
        boolean actionActive = false;
        Integer placeholder = null;
        String fallbackImageUrl = null;
        String previewColor = null;
        String scheduleProgrammeNowplaying = null;
        String styleTrackArtistTextColorInverse = null;
        String styleBlockLabelTextColor = null;
        String styleTrackTitleTextColorInverse = null;
        Float styleBlockLabelFontSize = null;
        Float styleTrackArtistFontSize = null;
        Float styleTrackTitleFontSize = null;
        String artist = null;
        String imageUrl = null;
        String startTimeStr = null;
        String title = null;

        // 0x3f covers all six input bits. The higher bits are only added inside this block.
        if ((dirtyFlags & 0x3fL) != 0) {
            // These strings come from the view model itself, so only a model change or a full
            // rebind (0x30) reloads them.
            if ((dirtyFlags & 0x30L) != 0) {
                if (viewModel != null) {
                    vmStrings = viewModel.getStrings();
                }
                if (vmStrings != null) {
                    typeStringsAccessHomeMoreButton = vmStrings.getAccess_home_more_button();
                }
            }
            TrackItemVM trackItemVM = null;
            if (viewModel != null) {
                trackItemVM = viewModel.getTrackItemVM();
            }
            // 0x36 is the union of the playback-state mask (0x32) and the progress mask (0x34), so
            // the player object is fetched once for both.
            if ((dirtyFlags & 0x36L) != 0) {
                PlayerViewModel playableItemVM = null;
                if (trackItemVM != null) {
                    playableItemVM = trackItemVM.getPlayableItemVM();
                }
                if ((dirtyFlags & 0x32L) != 0) {
                    LiveData<AudioEvent.PlaybackState> playbackStateData = null;
                    if (playableItemVM != null) {
                        playbackStateData = playableItemVM.getPlaybackState();
                    }
                    // Registering on every pass moves the observer to whatever LiveData the
                    // current model returns, or drops it when that is null. Later value changes
                    // then reach onChangeVmPlayerState.
                    updateLiveDataRegistration(1, playbackStateData);
                    if (playbackStateData != null) {
                        playbackState = playbackStateData.getValue();
                    }
                }
                if ((dirtyFlags & 0x34L) != 0) {
                    LiveData<Integer> progressData = null;
                    if (playableItemVM != null) {
                        progressData = playableItemVM.getProgressValue();
                    }
                    updateLiveDataRegistration(2, progressData);
                    // safeUnbox turns a missing LiveData or a null value into 0.
                    progressValue = safeUnbox(progressData != null ? progressData.getValue() : null);
                }
            }
            // Runs when the now-playing LiveData changed (0x1) or on a model or full rebind. For
            // example, a value of true gives titleView visibility 0 (VISIBLE), while false or null
            // gives 8 (GONE).
            final long nowPlayingDirty = dirtyFlags & 0x31L;
            if (nowPlayingDirty != 0) {
                LiveData<Boolean> nowPlayingData = null;
                if (trackItemVM != null) {
                    nowPlayingData = trackItemVM.getNowPlayingMatch();
                }
                updateLiveDataRegistration(0, nowPlayingData);
                final boolean nowPlaying = safeUnbox(nowPlayingData != null ? nowPlayingData.getValue() : null);
                if (nowPlayingDirty != 0) {
                    dirtyFlags |= nowPlaying ? 0x80L : 0x40L;
                }
                nowPlayingVisibility = nowPlaying ? 0 : 8;
            }
            // The plain fields of the track item and its style, track type, strings and colour are
            // read only on a model change or a full rebind, because no observer reports changes to
            // them.
            final long trackDirty = dirtyFlags & 0x30L;
            if (trackDirty != 0) {
                boolean actionButtonShown = false;
                Styles.Style style = null;
                TrackType track = null;
                Languages.Language.Strings trackStrings = null;
                ColorCode colorProvider = null;
                Integer labelBackground = null;
                if (trackItemVM != null) {
                    placeholder = trackItemVM.getFeatureId();
                    actionButtonShown = trackItemVM.isFavourite();
                    style = trackItemVM.getStyle();
                    track = trackItemVM.getTrackType();
                    fallbackImageUrl = trackItemVM.getFeatureTitle();
                    trackStrings = trackItemVM.getStrings();
                    colorProvider = trackItemVM.getPrimaryColor();
                    labelBackground = trackItemVM.getOverlayColor();
                }
                if (trackDirty != 0) {
                    dirtyFlags |= actionButtonShown ? 0x200L : 0x100L;
                }
                // isFavourite drives the action button: true shows it (0) and false hides it (8).
                actionButtonVisibility = actionButtonShown ? 0 : 8;
                // A null overlay colour becomes 0, which setBackgroundColor draws as fully
                // transparent.
                labelBackgroundColor = safeUnbox(labelBackground);
                if (style != null) {
                    styleTrackArtistTextColorInverse = style.getTrackArtistTextColorInverse();
                    styleBlockLabelTextColor = style.getBlockLabelTextColor();
                    styleTrackTitleTextColorInverse = style.getTrackTitleTextColorInverse();
                    styleBlockLabelFontSize = style.getBlockLabelFontSize();
                    styleTrackArtistFontSize = style.getTrackArtistFontSize();
                    styleTrackTitleFontSize = style.getTrackTitleFontSize();
                }
                boolean hasPreviewUrl = false;
                if (track != null) {
                    artist = track.getArtist();
                    imageUrl = track.getImageUrl();
                    startTimeStr = track.getStartTimeStr();
                    hasPreviewUrl = track.hasPreviewUrl();
                    title = track.getTitle();
                }
                if ((dirtyFlags & 0x30L) != 0) {
                    dirtyFlags |= hasPreviewUrl ? 0x800L : 0x400L;
                }
                if (trackStrings != null) {
                    scheduleProgrammeNowplaying = trackStrings.getSchedule_programme_nowplaying();
                }
                if (colorProvider != null) {
                    previewColor = colorProvider.getColor();
                }
                // The preview appears only when the track type reports a preview URL; with no
                // track it stays hidden.
                previewVisibility = hasPreviewUrl ? 0 : 8;
            }
            // The more-visible LiveData is re-read on its own change (0x8) or on a model or full
            // rebind.
            final long actionStateDirty = dirtyFlags & 0x38L;
            if (actionStateDirty != 0) {
                LiveData<Boolean> actionActiveData = null;
                if (trackItemVM != null) {
                    actionActiveData = trackItemVM.getMoreVisible();
                }
                updateLiveDataRegistration(3, actionActiveData);
                actionActive = safeUnbox(actionActiveData != null ? actionActiveData.getValue() : null);
                // Bits 0x2000 and 0x1000 carry the result past this block into the image choice
                // below.
                if (actionStateDirty != 0) {
                    dirtyFlags |= actionActive ? 0x2000L : 0x1000L;
                }
            }
        }
        // Trace: on a full rebind with getMoreVisible false, 0x1000 is set and the inactive image
        // is chosen. With true, 0x2000 is set and the active image replaces it. When none of 0x8,
        // 0x10 or 0x20 is set, the id becomes 0 but is not applied.
        int actionButtonImage = (dirtyFlags & 0x1000L) != 0 ? DrawableRes.moreInactive : 0;
        final int actionButtonImageActive = (dirtyFlags & 0x2000L) != 0 ? DrawableRes.moreActive : 0;
        final long actionDirty = dirtyFlags & 0x38L;
        if (actionDirty != 0) {
            if (actionActive) {
                actionButtonImage = actionButtonImageActive;
            }
        } else {
            actionButtonImage = 0;
        }
        // Listeners are attached only on a full rebind, since the callbacks are final and never
        // change.
        if ((dirtyFlags & 0x20L) != 0) {
            actionButton.setOnClickListener(mCallback2);
            rowLayout.setOnClickListener(mCallback3);
            trackPreview.setOnClickListener(mCallback1);
        }
        if (actionDirty != 0) {
            ImageButtonBindings.setImageResource(actionButton, actionButtonImage);
        }
        // All non-LiveData content is written together: artwork with its fallback and placeholder,
        // the preview's strings and colour, and the four text views' text, colour and size. The
        // more button's description uses the view model's strings.
        if ((dirtyFlags & 0x30L) != 0) {
            actionButton.setVisibility(actionButtonVisibility);
            ImageBindingAdapter.loadImage(artworkView, imageUrl, fallbackImageUrl, placeholder, null, null, null, null, null);
            PreviewBindingAdapters.setStrings(trackPreview, vmStrings);
            PreviewBindingAdapters.setColor(trackPreview, previewColor);
            trackPreview.setVisibility(previewVisibility);
            TextViewBindingAdapter.setText(titleView, scheduleProgrammeNowplaying);
            titleView.setBackgroundColor(labelBackgroundColor);
            TextViewBindings.setTextSize(titleView, styleBlockLabelFontSize);
            ColorBindingAdapters.setTextColor(titleView, styleBlockLabelTextColor);
            TextViewBindingAdapter.setText(subtitleView, artist);
            ColorBindingAdapters.setTextColor(subtitleView, styleTrackTitleTextColorInverse);
            TextViewBindings.setTextSize(subtitleView, styleTrackTitleFontSize);
            TextViewBindingAdapter.setText(timeView, startTimeStr);
            ColorBindingAdapters.setTextColor(timeView, styleTrackTitleTextColorInverse);
            TextViewBindings.setTextSize(timeView, styleTrackTitleFontSize);
            TextViewBindingAdapter.setText(durationView, title);
            ColorBindingAdapters.setTextColor(durationView, styleTrackArtistTextColorInverse);
            TextViewBindings.setTextSize(durationView, styleTrackArtistFontSize);
            if (getBuildSdkInt() >= 4) {
                moreButton.setContentDescription(typeStringsAccessHomeMoreButton);
            }
        }
        // Playback state and progress are applied separately, so a progress change (0x4) updates
        // only the progress and leaves the rest of the row alone.
        if ((dirtyFlags & 0x32L) != 0) {
            PreviewBindingAdapters.setPlaybackState(trackPreview, playbackState);
        }
        if ((dirtyFlags & 0x34L) != 0) {
            PreviewBindingAdapters.setProgress(trackPreview, progressValue);
        }
        if ((dirtyFlags & 0x31L) != 0) {
            titleView.setVisibility(nowPlayingVisibility);
        }
    }

    /**
     * Only BR.viewModel is accepted. Any other variable id returns false, which tells the caller
     * that this layout has no such variable.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (app.ids.BR.viewModel == variableId) {
            setViewModel((VeltaRioTrackItemVM) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
