/*
 * Binds one track list item's views to a VeltaRioTrackItemVM and its nested TrackItemVM, and
 * observes four LiveData values taken from them. Setting the view model or invalidating sets bits
 * in dirtyFlags and requests a rebind, and a LiveData change comes back through onFieldChange,
 * which sets the bit for its slot. executeBindings then copies and clears the flags, reads only
 * the values whose bits are set, re-registers the observed LiveData, and pushes the results into
 * the views through binding adapters. Three indexed click listeners route taps to onItemClick,
 * which forwards each tap to the TrackItemVM when both view models are present. Access to
 * dirtyFlags is synchronized on the binding; the rest of executeBindings works on a local copy.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.ui.bindings.ImageButtonBindings;
import app.ui.bindings.TextViewBindings;
import app.callback.IndexedClickListener;
import app.image.ImageBindingAdapter;
import app.media.AudioEvent;
import app.player4.PlayerViewModel;
import app.home.sections.PreviewBindingAdapters;
import app.ids.BR;
import app.ids.DrawableRes;
import app.ids.ViewIds;
import app.settings.model.ColorCode;

import com.renvolia.framework.mvvvm.ColorBindingAdapters;
import com.renvolia.framework.mvvvm.view.AIMImageButton;
import com.renvolia.framework.mvvvm.view.AimTextView;
import com.renvolia.templateapp.core.languages.Languages;
import com.renvolia.templateapp.core.styles.Styles;
import com.renvolia.templateapp.core.tracks.TrackType;
import com.renvolia.templateapp.view.view.TrackPreviewView;
import com.renvolia.templateapp.viewmodel.adapter.home.veltario.items.tracks.VeltaRioTrackItemVM;
import com.renvolia.templateapp.viewmodel.adapter.tracks.TrackItemVM;

/**
 * Implements IndexedClickListener.ClickListener, so each IndexedClickListener created with this
 * binding and an index calls back into onItemClick with that index.
 */
public class VeltaRioTrackItemBinding2 extends VeltaRioTrackItemBinding implements IndexedClickListener.ClickListener {


    /**
     * Null because the layout binds no included sub-layouts.
     */
    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;

    private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();

    static {

        // Puts the view with ID trackFrame into binding slot 11 during mapBindings, and the
        // constructor casts that slot to FrameLayout.
        VIEWS_WITH_IDS.put(ViewIds.trackFrame, 11);

    }

    // views
    private final FrameLayout rootLayout;
    /**
     * Receives the preview strings, color, playback state, progress, visibility and the index 1
     * click listener.
     */
    private final TrackPreviewView trackPreview;

    // listeners
    private final View.OnClickListener callback2;
    private final View.OnClickListener callback3;
    private final View.OnClickListener callback1;

    // state
    // bits 0-3: observed LiveData, bit 4: view model, bit 5: full rebind; higher bits record evaluated conditions
    private long dirtyFlags = -1;


    public VeltaRioTrackItemBinding2(final DataBindingComponent bindingRoot, final View root) {
        // mapBindings walks the root view and fills a 12-slot array, indexes 0 to 11, which the
        // private constructor then casts into typed fields.
        this(bindingRoot, root, ViewDataBinding.mapBindings(bindingRoot, root, 12, INCLUDES, VIEWS_WITH_IDS));
    }

    private VeltaRioTrackItemBinding2(final DataBindingComponent bindingRoot,
                                         final View root, final Object[] bindings) {

        // The 4 is the number of LiveData observer slots, matching cases 0 to 3 in onFieldChange.
        // Each cast must match the view type in the layout, or construction fails with a
        // ClassCastException.
        super(bindingRoot, root, 4
                , (AIMImageButton) bindings[8]
                , (android.widget.ImageButton) bindings[10]
                , (android.widget.ImageView) bindings[1]
                , (android.widget.RelativeLayout) bindings[9]
                , (android.widget.FrameLayout) bindings[11]
                , (android.widget.LinearLayout) bindings[4]
                , (AimTextView) bindings[3]
                , (AimTextView) bindings[6]
                , (AimTextView) bindings[7]
                , (AimTextView) bindings[5]
        );

        // Clears the tags that mapBindings used to locate each view, so later tag checks on these
        // views see no stale value.
        this.playButton.setTag(null);
        this.moreButton.setTag(null);
        this.thumbnail.setTag(null);
        // super.rootLayout is the parent class's field. It is a different view from this class's
        // private rootLayout, which is assigned from slot 0 just below.
        super.rootLayout.setTag(null);
        this.textContainer.setTag(null);
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.trackPreview = (TrackPreviewView) bindings[2];
        this.trackPreview.setTag(null);
        this.titleView.setTag(null);
        this.subtitleView.setTag(null);
        this.dateView.setTag(null);
        this.durationView.setTag(null);

        // Stores this binding on the root view, so the binding can later be found from the view.
        setRootTag(root);

        // listeners
        callback2 = new IndexedClickListener(this, 2);
        // Each listener forwards its fixed index to onItemClick. Index 2 goes on playButton, 3 on
        // the parent's rootLayout and 1 on trackPreview (attached in executeBindings).
        callback3 = new IndexedClickListener(this, 3);
        callback1 = new IndexedClickListener(this, 1);

        // Replaces the field's initial -1 with 0x20, so the first executeBindings runs every
        // branch and also attaches the click listeners.
        invalidateAll();

    }

    /**
     * Dispatches by the slot number passed to updateLiveDataRegistration in executeBindings. An
     * unknown slot returns false, so no rebind is scheduled.
     */
    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {

        switch (localFieldId) {

            // Slot 0 holds TrackItemVM.getNowPlayingMatch(), which drives titleView's visibility.
            case 0:
                //noinspection unchecked
                return onEnabledChanged((MutableLiveData<Boolean>) object, fieldId);
            // Slot 1 holds the player view model's playback state.
            case 1:
                //noinspection unchecked
                return onPreviewChanged((MutableLiveData<AudioEvent.PlaybackState>) object, fieldId);
            // Slot 2 holds the player view model's progress value.
            case 2:
                //noinspection unchecked
                return onIndexChanged((MutableLiveData<Integer>) object, fieldId);
            // Slot 3 holds TrackItemVM.getMoreVisible(), which picks the icon drawn on playButton.
            case 3:
                //noinspection unchecked
                return onActiveFlagChanged((MutableLiveData<Boolean>) object, fieldId);

        }

        return false;

    }

    /**
     * Only a BR._all notification sets bit 0x1. Returning true tells the base class to schedule a
     * rebind; any other field id returns false and leaves the flags unchanged.
     */
    private boolean onEnabledChanged(final MutableLiveData<Boolean> liveDataWrapper, final int fieldId) {

        if (fieldId == BR._all) {

            // The lock makes this OR atomic with the copy-and-clear in executeBindings, so a
            // change arriving mid-pass sets a bit for the next pass and is not lost.
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;

        }

        return false;

    }

    /**
     * Same pattern as onEnabledChanged, setting bit 0x2 for the playback-state slot.
     */
    private boolean onPreviewChanged(final MutableLiveData<AudioEvent.PlaybackState> liveDataWrapper, final int fieldId) {

        if (fieldId == BR._all) {

            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;

        }

        return false;

    }

    /**
     * Same pattern, setting bit 0x4 for the progress slot.
     */
    private boolean onIndexChanged(final MutableLiveData<Integer> liveDataWrapper, final int fieldId) {

        if (fieldId == BR._all) {

            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;

        }

        return false;

    }

    /**
     * Same pattern, setting bit 0x8 for the more-visible slot.
     */
    private boolean onActiveFlagChanged(final MutableLiveData<Boolean> liveDataWrapper, final int fieldId) {

        if (fieldId == BR._all) {

            synchronized (this) {
                dirtyFlags |= 0x8L;
            }
            return true;

        }

        return false;

    }

    /**
     * Reports pending work whenever any bit is set. The layout has no child bindings, so the flags
     * alone decide.
     */
    @Override
    public boolean hasPendingBindings() {

        synchronized (this) {

            if (this.dirtyFlags != 0) return true;

        }

        return false;

    }

    @Override
    public void invalidateAll() {

        synchronized (this) {
            // Assigns rather than ORs. This is enough because every mask tested in executeBindings
            // includes 0x20.
            this.dirtyFlags = 0x20;
        }
        requestRebind();

    }

    /**
     * Recomputes only the values whose dirty bits are set and applies each one under the same
     * mask, so untouched views keep their current state.
     */
    @Override
    protected void executeBindings() {

        long dirtyFlags;

        synchronized (this) {
            // Copies the flags and clears them under the lock. Bits set after this point belong to
            // the next pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        // Reads the view model once, so the whole pass works on a single instance even if
        // setViewModel runs meanwhile.
        VeltaRioTrackItemVM viewModel = this.viewModel;
        int progressValue;
        int nowPlayingVisibility;
        int optionsBtnVisibility;
        boolean isOptionsSelected;
        AudioEvent.PlaybackState currentPlaybackStateValue;
        String optionsContentDescription;
        int previewVisibility;
        int labelBackgroundColor;
        String trackTitle;
        String fallbackImageUrl;
        String nowPlaying;
        String featureBackground;
        String blockLabelColor;
        Float blockLabelFontSize;
        Float trackArtistSize;
        String trackArtistColor;
        String trackArtist;
        String trackImageUrl;
        String trackStartTime;
        Languages.Language.Strings language2;
        Integer placeholderImage;
        String color;
        String trackTitleColor;
        Float trackTitleSize;

        // 0x3f covers bits 0 to 5. If none is set, the else branch nulls every local and no view
        // is updated, because every later mask is either inside 0x3f or uses 0x1000/0x2000, which
        // are only set inside this branch.
        if ((dirtyFlags & 0x3fL) != 0L) {

            // The strings, and the options content description taken from them, are read only when
            // the view model changed (0x10) or a full rebind was requested (0x20).
            if ((dirtyFlags & 0x30L) != 0L) {

                if (viewModel != null) {
                    language2 = viewModel.getStrings();
                } else {
                    language2 = null;
                }

                if (language2 != null) {
                    optionsContentDescription = language2.getAccess_home_more_button();
                } else {
                    optionsContentDescription = null;
                }

            } else {
                language2 = null;
                optionsContentDescription = null;
            }

            TrackItemVM trackItemVM;

            // Fetched for any dirty bit, because the LiveData branches below all reach their
            // LiveData through trackItemVM.
            if (viewModel != null) {
                trackItemVM = viewModel.getTrackItemVM();
            } else {
                trackItemVM = null;
            }

            // 0x36 means playback state, progress, view model or full rebind. Only these need the
            // player view model.
            if ((dirtyFlags & 0x36L) != 0L) {

                PlayerViewModel playerViewModel;

                if (trackItemVM != null) {
                    playerViewModel = trackItemVM.getPlayableItemVM();
                } else {
                    playerViewModel = null;
                }

                if ((dirtyFlags & 0x32L) != 0L) {

                    LiveData currentPlaybackState;

                    if (playerViewModel != null) {
                        currentPlaybackState = playerViewModel.getPlaybackState();
                    } else {
                        currentPlaybackState = null;
                    }

                    // Points slot 1 at the current LiveData, so a new view model's LiveData
                    // replaces the old one. Example: setViewModel sets 0x10, 0x10 & 0x32 is
                    // nonzero, so the slot is re-registered.
                    updateLiveDataRegistration(1, currentPlaybackState);

                    if (currentPlaybackState != null) {
                        currentPlaybackStateValue = (AudioEvent.PlaybackState) currentPlaybackState.getValue();
                    } else {
                        currentPlaybackStateValue = null;
                    }

                } else {
                    currentPlaybackStateValue = null;
                }

                if ((dirtyFlags & 0x34L) != 0L) {

                    LiveData progress;

                    if (playerViewModel != null) {
                        progress = playerViewModel.getProgressValue();
                    } else {
                        progress = null;
                    }

                    updateLiveDataRegistration(2, progress);
                    // safeUnbox turns a null LiveData or a null value into 0.
                    progressValue = ViewDataBinding.safeUnbox(progress != null ? (Integer) progress.getValue() : null);

                } else {
                    progressValue = 0;
                }

            } else {
                progressValue = 0;
                currentPlaybackStateValue = null;
            }

            // 0x31 means slot 0 changed, the view model changed, or a full rebind was requested.
            long enabledDirtyFlags = dirtyFlags & 0x31L;

            if (enabledDirtyFlags != 0L) {

                LiveData isEnabledLiveData;

                if (trackItemVM != null) {
                    isEnabledLiveData = trackItemVM.getNowPlayingMatch();
                } else {
                    isEnabledLiveData = null;
                }

                updateLiveDataRegistration(0, isEnabledLiveData);
                // A missing LiveData or a null value unboxes to false, which leads to GONE below.
                boolean isTrackEnabled = ViewDataBinding.safeUnbox(isEnabledLiveData != null ? (Boolean) isEnabledLiveData.getValue() : null);

                if (enabledDirtyFlags != 0L) {
                    // Records the outcome, 0x80 for true and 0x40 for false, in the local copy
                    // only.
                    dirtyFlags |= isTrackEnabled ? 0x80L : 0x40L;
                }

                if (!isTrackEnabled) {
                    nowPlayingVisibility = View.GONE;
                } else {
                    nowPlayingVisibility = View.VISIBLE;
                }

            } else {
                nowPlayingVisibility = 0;
            }

            // The data read in this branch is not observed, so it is refreshed only on a view
            // model change or a full rebind.
            long trackDirtyFlags = dirtyFlags & 0x30L;

            if (trackDirtyFlags != 0L) {

                boolean isVisible;
                Styles.Style style;
                TrackType trackData;
                Languages.Language.Strings language;
                ColorCode colorCode;
                Integer labelColor;

                if (trackItemVM != null) {

                    placeholderImage = trackItemVM.getFeatureId();
                    isVisible = trackItemVM.isFavourite();
                    style = trackItemVM.getStyle();
                    trackData = trackItemVM.getTrackType();
                    fallbackImageUrl = trackItemVM.getFeatureTitle();
                    language = trackItemVM.getStrings();
                    colorCode = trackItemVM.getPrimaryColor();
                    labelColor = trackItemVM.getOverlayColor();

                } else {

                    isVisible = false;
                    placeholderImage = null;
                    style = null;
                    trackData = null;
                    fallbackImageUrl = null;
                    language = null;
                    colorCode = null;
                    labelColor = null;

                }

                if (trackDirtyFlags != 0L) {
                    // Records isFavourite as 0x200 for true or 0x100 for false.
                    dirtyFlags |= isVisible ? 0x200L : 0x100L;
                }

                // isFavourite decides whether playButton is shown.
                optionsBtnVisibility = isVisible ? View.VISIBLE : View.GONE;

                // A null overlay color unboxes to 0, which as an ARGB value is fully transparent.
                labelBackgroundColor = ViewDataBinding.safeUnbox(labelColor);

                if (style != null) {

                    blockLabelColor = style.getBlockLabelTextColor();
                    blockLabelFontSize = style.getBlockLabelFontSize();
                    trackArtistSize = style.getTrackArtistFontSize();
                    trackTitleSize = style.getTrackTitleFontSize();
                    color = style.getSecondaryBackgroundColor();
                    trackArtistColor = style.getTrackArtistTextColor();
                    trackTitleColor = style.getTrackTitleTextColor();

                } else {

                    trackTitleColor = null;
                    blockLabelColor = null;
                    blockLabelFontSize = null;
                    trackArtistSize = null;
                    trackTitleSize = null;
                    color = null;
                    trackArtistColor = null;

                }

                boolean hasPreviewUrl;

                // With no track type, the texts and image URL stay null and hasPreviewUrl is
                // false, so the preview is hidden.
                if (trackData != null) {

                    trackArtist = trackData.getArtist();
                    trackImageUrl = trackData.getImageUrl();
                    trackStartTime = trackData.getStartTimeStr();
                    hasPreviewUrl = trackData.hasPreviewUrl();
                    trackTitle = trackData.getTitle();

                } else {

                    hasPreviewUrl = false;
                    trackTitle = null;
                    trackArtist = null;
                    trackImageUrl = null;
                    trackStartTime = null;

                }

                if ((dirtyFlags & 0x30L) != 0L) {
                    // Records hasPreviewUrl as 0x800 for true or 0x400 for false.
                    dirtyFlags |= hasPreviewUrl ? 0x800L : 0x400L;
                }

                if (language != null) {
                    nowPlaying = language.getSchedule_programme_nowplaying();
                } else {
                    nowPlaying = null;
                }

                if (colorCode != null) {
                    featureBackground = colorCode.getColor();
                } else {
                    featureBackground = null;
                }

                // The preview view is shown only when the track reports a preview URL.
                if (hasPreviewUrl) {
                    previewVisibility = View.VISIBLE;
                } else {
                    previewVisibility = View.GONE;
                }

            } else {

                optionsBtnVisibility = 0;
                previewVisibility = 0;
                labelBackgroundColor = 0;
                placeholderImage = null;
                trackTitleColor = null;
                trackTitle = null;
                fallbackImageUrl = null;
                nowPlaying = null;
                featureBackground = null;
                blockLabelColor = null;
                blockLabelFontSize = null;
                trackArtistSize = null;
                trackTitleSize = null;
                color = null;
                trackArtistColor = null;
                trackArtist = null;
                trackImageUrl = null;
                trackStartTime = null;

            }

            // 0x38 means slot 3 changed, the view model changed, or a full rebind was requested.
            long optionsDirtyFlags = dirtyFlags & 0x38L;

            if (optionsDirtyFlags != 0L) {

                LiveData optionsSelected;

                if (trackItemVM != null) {
                    optionsSelected = trackItemVM.getMoreVisible();
                } else {
                    optionsSelected = null;
                }

                // Re-points slot 3, so later changes to the more-visible value arrive through
                // onActiveFlagChanged.
                updateLiveDataRegistration(3, optionsSelected);
                isOptionsSelected = ViewDataBinding.safeUnbox(optionsSelected != null ? (Boolean) optionsSelected.getValue() : null);

                if (optionsDirtyFlags != 0L) {

                    // These two bits are read after this branch to decide which drawable resource
                    // to load.
                    if (isOptionsSelected) {
                        dirtyFlags |= 0x2000L;
                    } else {
                        dirtyFlags |= 0x1000L;
                    }

                }

            } else {
                isOptionsSelected = false;
            }

        } else {

            color = null;
            language2 = null;
            nowPlaying = null;
            blockLabelFontSize = null;
            featureBackground = null;
            trackImageUrl = null;
            fallbackImageUrl = null;
            placeholderImage = null;
            blockLabelColor = null;
            trackArtist = null;
            trackTitleColor = null;
            trackTitleSize = null;
            trackStartTime = null;
            trackTitle = null;
            trackArtistColor = null;
            trackArtistSize = null;
            optionsContentDescription = null;
            currentPlaybackStateValue = null;
            isOptionsSelected = false;
            progressValue = 0;
            nowPlayingVisibility = 0;
            optionsBtnVisibility = 0;
            previewVisibility = 0;
            labelBackgroundColor = 0;

        }

        // Worked example. If selected, 0x2000 is set, optionsDrawableSelectedRes becomes
        // moreActive and replaces optionsIconRes. If not selected, 0x1000 is set and moreInactive
        // stays.
        int optionsIconRes = 0;
        int optionsDrawableSelectedRes = 0;

        if ((dirtyFlags & 0x1000L) != 0L) {

            optionsIconRes = DrawableRes.moreInactive;

        }

        if ((dirtyFlags & 0x2000L) != 0L) {

            optionsDrawableSelectedRes = DrawableRes.moreActive;

        }

        long optionsIconDirtyFlags = dirtyFlags & 0x38L;

        if (optionsIconDirtyFlags != 0L) {

            if (isOptionsSelected) {
                optionsIconRes = optionsDrawableSelectedRes;
            }

        } else {
            // Without a 0x38 bit the icon is not applied, so this 0 never reaches the view.
            optionsIconRes = 0;
        }

        // Listeners are attached only on a full rebind. Their targets resolve this.viewModel at
        // click time, so a new view model needs no reattachment.
        if ((dirtyFlags & 0x20L) != 0L) {

            this.playButton.setOnClickListener(this.callback2);
            super.rootLayout.setOnClickListener(this.callback3);
            this.trackPreview.setOnClickListener(this.callback1);

        }

        if (optionsIconDirtyFlags != 0L) {

            // playButton shows the options icon chosen above, and its visibility comes from
            // isFavourite below.
            ImageButtonBindings.setImageResourceId(this.playButton, optionsIconRes);

        }

        if ((dirtyFlags & 0x30L) != 0L) {

            this.playButton.setVisibility(optionsBtnVisibility);

            // Passes the track image URL, with getFeatureTitle() as the second argument and
            // getFeatureId() as the placeholder; the remaining options are null.
            ImageBindingAdapter.loadImage(this.thumbnail, trackImageUrl, fallbackImageUrl, placeholderImage, null, null, null, null, null);

            ColorBindingAdapters.setBackgroundColor(this.textContainer, color);

            PreviewBindingAdapters.setStrings(this.trackPreview, language2);

            PreviewBindingAdapters.setColor(this.trackPreview, featureBackground);

            this.trackPreview.setVisibility(previewVisibility);

            // titleView shows the now-playing label on the overlay color, and its visibility is
            // set separately under the slot 0 mask.
            TextViewBindingAdapter.setText(this.titleView, nowPlaying);

            this.titleView.setBackgroundColor(labelBackgroundColor);


            TextViewBindings.setTextSizeSp(this.titleView, blockLabelFontSize);


            ColorBindingAdapters.setTextColor(this.titleView, blockLabelColor);

            TextViewBindingAdapter.setText(this.subtitleView, trackArtist);

            ColorBindingAdapters.setTextColor(this.subtitleView, trackTitleColor);


            TextViewBindings.setTextSizeSp(this.subtitleView, trackTitleSize);

            TextViewBindingAdapter.setText(this.dateView, trackStartTime);

            ColorBindingAdapters.setTextColor(this.dateView, trackTitleColor);


            TextViewBindings.setTextSizeSp(this.dateView, trackTitleSize);

            // durationView receives the track title and the artist text style, while subtitleView
            // and dateView share the title color and size.
            TextViewBindingAdapter.setText(this.durationView, trackTitle);

            ColorBindingAdapters.setTextColor(this.durationView, trackArtistColor);


            TextViewBindings.setTextSizeSp(this.durationView, trackArtistSize);


            // setContentDescription is applied only when the SDK level is at least 4.
            if (ViewDataBinding.getBuildSdkInt() >= 4) {

                this.moreButton.setContentDescription(optionsContentDescription);

            }

        }

        if ((dirtyFlags & 0x32L) != 0L) {

            // Re-applied when slot 1, the view model or a full rebind is dirty. Otherwise the
            // preview keeps its last state.
            PreviewBindingAdapters.setPlaybackState(this.trackPreview, currentPlaybackStateValue);

        }

        if ((dirtyFlags & 0x34L) != 0L) {

            // Example: if only slot 2 fires, the flags are 0x4, and this setProgress is the only
            // view call made in that pass.
            PreviewBindingAdapters.setProgress(this.trackPreview, progressValue);

        }

        if ((dirtyFlags & 0x31L) != 0L) {

            // nowPlayingVisibility was computed under the same 0x31 mask, so the value applied
            // here is never a default.
            this.titleView.setVisibility(nowPlayingVisibility);

        }

    }

    @Override
    public final void onItemClick(final int index, @SuppressWarnings("unused") final View view) {

        switch (index) {

            // Index 1 is the trackPreview listener and calls onPlayClick.
            case 1: {

                final VeltaRioTrackItemVM viewModel = this.viewModel;
                final boolean hasViewModel = viewModel != null;

                if (hasViewModel) {

                    final TrackItemVM trackItemVM = viewModel.getTrackItemVM();
                    final boolean hasTrackItemVM = trackItemVM != null;

                    if (hasTrackItemVM) {

                        trackItemVM.onPlayClick();

                    }

                }

                break;

            }
            // Index 2 is the playButton listener and calls onTrackClick.
            case 2: {

                final VeltaRioTrackItemVM viewModel2 = this.viewModel;
                final boolean hasViewModel2 = viewModel2 != null;

                if (hasViewModel2) {

                    final TrackItemVM trackItemVM2 = viewModel2.getTrackItemVM();
                    final boolean hasTrackItemVM2 = trackItemVM2 != null;

                    if (hasTrackItemVM2) {

                        trackItemVM2.onTrackClick();

                    }

                }

                break;

            }
            // Index 3 is the listener on the parent's rootLayout and calls onMoreClick.
            case 3: {

                final VeltaRioTrackItemVM viewModel3 = this.viewModel;
                final boolean hasViewModel3 = viewModel3 != null;

                if (hasViewModel3) {

                    final TrackItemVM trackItemVM3 = viewModel3.getTrackItemVM();
                    final boolean hasTrackItemVM3 = trackItemVM3 != null;

                    if (hasTrackItemVM3) {

                        trackItemVM3.onMoreClick();

                    }

                }

                break;

            }

        }

    }

    @Override
    public void setViewModel(final VeltaRioTrackItemVM _viewModel) {

        // The field is written outside the lock, and only the dirty bit is set under it.
        // executeBindings then reads the field once into a local.
        this.viewModel = _viewModel;
        synchronized (this) {
            // Bit 0x10 is part of every data mask, so all view-model-derived values and every
            // LiveData registration are refreshed.
            this.dirtyFlags |= 0x10L;
        }
        // Tells observers of this binding that the viewModel property changed, then schedules the
        // rebind.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();

    }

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
