/*
 * Binds one OD list item view to a VeltaRioODItemVM. It shows the item's title, date text, image
 * and style colours, and drives a play/progress button from the player's playing and
 * playback-state LiveData. A third LiveData (getLockState) shows or hides the thumbnail, and taps
 * on the container go to the item VM's onPlayClick. The setter and the LiveData callbacks OR bits
 * into mDirtyFlags and request a rebind; executeBindings later takes and clears those bits and
 * refreshes only the view groups whose masks they hit. The three LiveData objects are registered
 * in slots 0–2 during matching passes, and onFieldChange maps those slot numbers back to dirty
 * bits.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import app.ids.BR;
import app.ids.ViewIds;
import app.image.ImageBindingAdapter;
import app.media.AudioEvent;
import app.callback.IndexedClickListener;
import app.player4.PlayerViewModel;
import app.settings.model.ColorCode;
import app.ui.bindings.ImageViewBindings;
import app.ui.bindings.PlayAndProgressButtonBindings;
import app.ui.bindings.TextViewBindings;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.renvolia.framework.mvvvm.ColorBindingAdapters;
import com.renvolia.framework.mvvvm.view.AIMImageView;
import com.renvolia.framework.mvvvm.view.AIMPlayAndProgressButton;
import com.renvolia.framework.mvvvm.view.AimTextView;
import com.renvolia.templateapp.core.languages.Languages;
import com.renvolia.templateapp.core.od.ODItem;
import com.renvolia.templateapp.core.startup.Startup;
import com.renvolia.templateapp.core.styles.Styles;
import com.renvolia.templateapp.viewmodel.adapter.home.veltario.items.od.VeltaRioODItemVM;
import com.renvolia.templateapp.viewmodel.adapter.od.ODItemVM;

public class VeltaRioOdItemBinding3 extends VeltaRioODItemBinding2 implements IndexedClickListener.ClickListener {

    /**
     * No included layouts, so mapBindings has no nested bindings to create for this view tree.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Lists views that have an id but no binding expression, so mapBindings can still place them
     * in the bindings array.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        // trackImage lands in slot 8 of the 9-slot array, which the private constructor passes to
        // the superclass as an ImageView.
        sViewsWithIds.put(ViewIds.trackImage, 8);
    }
    // views
    private final android.widget.FrameLayout rootLayout;
    /**
     * Slot 1 of the bindings array; only its background colour is bound, from the style's
     * secondary background colour.
     */
    private final android.widget.RelativeLayout controlsLayout;
    /**
     * Built once in the constructor and attached to container only when the full-invalidation bit
     * is set; taps then reach onItemClick.
     */
    private final android.view.View.OnClickListener clickListener;
    // dirty bits: 0x1 isPlaying, 0x2 playbackState, 0x4 icon visibility, 0x8 viewModel, 0x10 invalidate all
    private long mDirtyFlags = -1L;

    /**
     * mapBindings walks root and fills a 9-slot array (indices 0–8) with the laid-out views before
     * the private constructor casts them.
     */
    public VeltaRioOdItemBinding3(final DataBindingComponent bindingComponent, final View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private VeltaRioOdItemBinding3(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        // The 3 is the number of observable slots, matching localFieldIds 0–2 in onFieldChange and
        // the slot numbers given to updateLiveDataRegistration.
        super(bindingComponent, root, 3, (AIMPlayAndProgressButton) bindings[5], (android.widget.ImageView) bindings[3],
                (AIMImageView) bindings[4], (android.widget.ImageView) bindings[8], (androidx.constraintlayout.widget.ConstraintLayout) bindings[2],
                (AimTextView) bindings[7], (AimTextView) bindings[6]);
        // Each mapped view's tag is reset to null once mapBindings has located it.
        this.playButton.setTag(null);
        icon.setTag(null);
        thumbnail.setTag(null);
        container.setTag(null);
        this.rootLayout = (android.widget.FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.controlsLayout = (android.widget.RelativeLayout) bindings[1];
        this.controlsLayout.setTag(null);
        titleView.setTag(null);
        subtitleView.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        // this is passed as the callback together with index 1; onItemClick below does not read
        // the index it receives.
        this.clickListener = new IndexedClickListener(this, 1);
        // Sets the full-invalidation bit and schedules the first executeBindings, which fills
        // every view and attaches clickListener.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any nonzero bit means executeBindings still has views to refresh.
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs: 0x10 is inside every mask executeBindings tests (0x1f,
            // 0x18, 0x1b, 0x1c, 0x10), so it alone refreshes everything.
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot used in updateLiveDataRegistration: 0 isPlaying, 1
        // playbackState, 2 the lock-state LiveData; any other id returns false.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelIsPlaying((androidx.lifecycle.MutableLiveData<Boolean>) object, fieldId);
            case 1:
                return onChangeViewModelPlaybackState((androidx.lifecycle.MutableLiveData<AudioEvent.PlaybackState>) object, fieldId);
            case 2:
                return onChangeViewModelVisibility((androidx.lifecycle.MutableLiveData<Boolean>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelVisibility(androidx.lifecycle.MutableLiveData<Boolean> ViewModelVisibility, int fieldId) {
        // LiveData changes arrive with BR._all; only then is the bit set and true returned so a
        // rebind follows.
        if (fieldId == BR._all) {
            synchronized (this) {
                // 0x4 is only in masks 0x1c and 0x1f, so just the thumbnail visibility step
                // reruns.
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelIsPlaying(androidx.lifecycle.MutableLiveData<Boolean> ViewModelIsPlaying, int fieldId) {
        // 0x1 is only in masks 0x1b and 0x1f, so a playing change refreshes only the play button
        // state.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelPlaybackState(androidx.lifecycle.MutableLiveData<AudioEvent.PlaybackState> ViewModelPlaybackState, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                // 0x2 shares the 0x1b mask with isPlaying, so both feed the same setPlaybackState
                // call.
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    // viewModel

    @Override
    public void setViewModel(final VeltaRioODItemVM viewModel) {
        // The field is written before the bit is set, and executeBindings reads this.viewModel
        // after taking the flags, so a pass triggered by this bit sees the new value.
        this.viewModel = viewModel;
        synchronized (this) {
            // 0x8 is in every mask except 0x10, so a new view model refreshes all bound values but
            // does not reattach the click listener.
            mDirtyFlags |= 0x8L;
        }
        // Tells observers of this binding that its viewModel property changed.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        VeltaRioODItemVM viewModel = null;
        LiveData<AudioEvent.PlaybackState> ViewModelPlaybackState = null;
        boolean safeUnboxViewModelIsPlayingGetValue = false;
        Boolean viewModelIsPlayingGetValue = null;
        AudioEvent.PlaybackState viewModelPlaybackStateGetValue = null;
        LiveData<Boolean> ViewModelIsPlaying = null;
        LiveData<Boolean> ViewModelVisibility = null;
        ODItemVM viewModelItemVM = null;
        PlayerViewModel viewModelPlayer = null;
        boolean safeUnboxViewModelVisibilityGetValue = false;
        Boolean viewModelVisibilityGetValue = null;
        // Flags are copied and zeroed under the lock; bits set by callbacks while this pass runs
        // stay in mDirtyFlags and cause another pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        viewModel = this.viewModel;

        Languages.Language.Strings viewModelStrings = null;
        String languagesLanguageGetStringsGetAccessHomePauseButton = null;
        String languagesLanguageGetStringsGetAccessHomeStopButton = null;
        String languagesLanguageGetStringsGetAccessHomePlayButton = null;
        ODItem viewModelItem = null;
        Styles.Style viewModelStyle = null;
        ColorCode viewModelColorCode = null;
        String viewModelColorCodeColor = null;
        String viewModelTitle = null;
        String viewModelSubtitle = null;
        Startup.Station.Feed startupStationGetFeed = null;
        String startupStationGetFeedGetThumbnailImageUrl = null;
        Float stylesStyleGetTrackArtistFontSize = null;
        Float stylesStyleGetTrackTitleFontSize = null;
        String stylesStyleGetTrackTitleTextColor = null;
        Integer viewModelPlaceholder = null;
        String stylesStyleGetTrackArtistTextColor = null;
        String odItemGetImageUrl = null;
        String stylesStyleGetSecondaryBackgroundColor = null;

        // 0x1f covers every input bit; if none are set, nothing is read or applied.
        if ((dirtyFlags & 0x1fL) != 0) {

            // Worked case: flags 0x1 (isPlaying only) give 0x1 & 0x18 == 0, so strings, style and
            // text are neither read nor reapplied.
            if ((dirtyFlags & 0x18L) != 0) {
                if (viewModel != null) {
                    // read viewModel.getStrings()
                    viewModelStrings = viewModel.getStrings();
                }


                // A null view model or strings object leaves all three descriptions null, and
                // those nulls are still passed to the button below.
                if (viewModelStrings != null) {
                    // read viewModel.getStrings().getAccess_home_play_button()
                    languagesLanguageGetStringsGetAccessHomePlayButton = viewModelStrings.getAccess_home_play_button();
                    // read viewModel.getStrings().getAccess_home_pause_button()
                    languagesLanguageGetStringsGetAccessHomePauseButton = viewModelStrings.getAccess_home_pause_button();
                    // read viewModel.getStrings().getAccess_home_stop_button()
                    languagesLanguageGetStringsGetAccessHomeStopButton = viewModelStrings.getAccess_home_stop_button();
                }
            }
            // Read outside the 0x18 block because the 0x1b and 0x1c steps also need the item VM.
            if (viewModel != null) {
                // read viewModel.getItemVM()
                viewModelItemVM = viewModel.getOdItemVM();
            }
            if ((dirtyFlags & 0x18L) != 0) {

                // Every value below stays null when the item VM is null, and the apply step hands
                // those nulls to the adapters.
                if (viewModelItemVM != null) {
                    // read viewModel.getItemVM().getPlaceholder()
                    viewModelPlaceholder = viewModelItemVM.getItemId();
                    // read viewModel.getItemVM().getItem()
                    viewModelItem = viewModelItemVM.getItem();
                    // read viewModel.getItemVM().getStyle()
                    viewModelStyle = viewModelItemVM.getStyle();
                    // read viewModel.getItemVM().getColorCode()
                    viewModelColorCode = viewModelItemVM.getPrimaryColor();
                    // read viewModel.getItemVM().getTitle()
                    viewModelTitle = viewModelItemVM.getTitle();
                    // read viewModel.getItemVM().getSubtitle()
                    viewModelSubtitle = viewModelItemVM.getDate();
                }


                if (viewModelItem != null) {
                    // read viewModel.getItemVM().getItem().getFeed()
                    startupStationGetFeed = viewModelItem.getFeed();
                    // read viewModel.getItemVM().getItem().getImageUrl()
                    odItemGetImageUrl = viewModelItem.getImageUrl();
                }
                if (viewModelStyle != null) {
                    // read viewModel.getItemVM().getStyle().getTrackArtistFontSize()
                    stylesStyleGetTrackArtistFontSize = viewModelStyle.getTrackArtistFontSize();
                    // read viewModel.getItemVM().getStyle().getTrackTitleFontSize()
                    stylesStyleGetTrackTitleFontSize = viewModelStyle.getTrackTitleFontSize();
                    // read viewModel.getItemVM().getStyle().getTrackTitleTextColor()
                    stylesStyleGetTrackTitleTextColor = viewModelStyle.getTrackTitleTextColor();
                    // read viewModel.getItemVM().getStyle().getTrackArtistTextColor()
                    stylesStyleGetTrackArtistTextColor = viewModelStyle.getTrackArtistTextColor();
                    // read viewModel.getItemVM().getStyle().getSecondaryBackgroundColor()
                    stylesStyleGetSecondaryBackgroundColor = viewModelStyle.getSecondaryBackgroundColor();
                }


                // The same colour string colours the play button and tints the thumbnail.
                if (viewModelColorCode != null) {
                    // read viewModel.getItemVM().getColorCode().getColor()
                    viewModelColorCodeColor = viewModelColorCode.getColor();
                }

                if (startupStationGetFeed != null) {
                    // read viewModel.getItemVM().getItem().getFeed().getThumbnailImageUrl()
                    startupStationGetFeedGetThumbnailImageUrl = startupStationGetFeed.getThumbnailImageUrl();
                }
            }
            // 0x1b = isPlaying, playbackState, viewModel and full invalidation.
            if ((dirtyFlags & 0x1bL) != 0) {

                if (viewModelItemVM != null) {
                    // read viewModel.getItemVM().getPlayerViewModel()
                    viewModelPlayer = viewModelItemVM.getPlaylistVm();
                }

                if (viewModelPlayer != null) {
                    // read viewModel.getItemVM().getPlayerViewModel().getIsPlaying()
                    ViewModelIsPlaying = viewModelPlayer.isPlaying();
                    // read viewModel.getItemVM().getPlayerViewModel().getPlaybackState()
                    ViewModelPlaybackState = viewModelPlayer.getPlaybackState();
                }


                // Points slots 0 and 1 at the current LiveData objects; a later change in either
                // calls onFieldChange with that slot number.
                updateLiveDataRegistration(0, ViewModelIsPlaying);
                updateLiveDataRegistration(1, ViewModelPlaybackState);


                if (ViewModelIsPlaying != null) {
                    // read viewModel.getItemVM().getPlayerViewModel().getIsPlaying().getValue()
                    viewModelIsPlayingGetValue = ViewModelIsPlaying.getValue();
                }
                if (ViewModelPlaybackState != null) {
                    // read viewModel.getItemVM().getPlayerViewModel().getPlaybackState().getValue()
                    viewModelPlaybackStateGetValue = ViewModelPlaybackState.getValue();
                }


                // safeUnbox turns a null Boolean into false, so a missing or unset isPlaying value
                // counts as not playing.
                safeUnboxViewModelIsPlayingGetValue = ViewDataBinding.safeUnbox(viewModelIsPlayingGetValue);
            }
            // 0x1c = visibility, viewModel and full invalidation.
            if ((dirtyFlags & 0x1cL) != 0) {

                if (viewModelItemVM != null) {
                    // read viewModel.getItemVM().getIconVisible()
                    ViewModelVisibility = viewModelItemVM.getLockState();
                }

                // Observing slot 2 makes lock-state changes set bit 0x4 through onFieldChange.
                updateLiveDataRegistration(2, ViewModelVisibility);


                if (ViewModelVisibility != null) {
                    // read viewModel.getItemVM().getIconVisible().getValue()
                    viewModelVisibilityGetValue = ViewModelVisibility.getValue();
                }


                // A null LiveData or null value unboxes to false, which hides the thumbnail below.
                safeUnboxViewModelVisibilityGetValue = ViewDataBinding.safeUnbox(viewModelVisibilityGetValue);
                if ((dirtyFlags & 0x1cL) != 0) {
                    if (safeUnboxViewModelVisibilityGetValue) {
                        dirtyFlags |= 0x40L;
                    } else {
                        dirtyFlags |= 0x20L;
                    }
                }
            }
        }

        // Runs only for a new view model or full invalidation. It sets the button colour and
        // descriptions, the image and tint, the background, and each text view's size, colour and
        // text.
        if ((dirtyFlags & 0x18L) != 0) {
            PlayAndProgressButtonBindings.setColor(this.playButton, viewModelColorCodeColor);
            PlayAndProgressButtonBindings.setContentDescriptions(this.playButton, languagesLanguageGetStringsGetAccessHomePlayButton, languagesLanguageGetStringsGetAccessHomePauseButton,
                    languagesLanguageGetStringsGetAccessHomeStopButton);
            // Passes the item image URL, then the feed thumbnail URL, then the item VM's getItemId
            // value; the other options are null.
            ImageBindingAdapter.loadImage(icon, odItemGetImageUrl, startupStationGetFeedGetThumbnailImageUrl, viewModelPlaceholder, null, null, null, null, null);
            ImageViewBindings.setTint(this.thumbnail, viewModelColorCodeColor);
            ColorBindingAdapters.setBackgroundColor(this.controlsLayout, stylesStyleGetSecondaryBackgroundColor);
            TextViewBindings.setFontSize(titleView, stylesStyleGetTrackTitleFontSize);
            ColorBindingAdapters.setTextColor(titleView, stylesStyleGetTrackTitleTextColor);
            TextViewBindingAdapter.setText(titleView, viewModelTitle);
            TextViewBindings.setFontSize(subtitleView, stylesStyleGetTrackArtistFontSize);
            ColorBindingAdapters.setTextColor(subtitleView, stylesStyleGetTrackArtistTextColor);
            TextViewBindingAdapter.setText(subtitleView, viewModelSubtitle);
        }
        // Example: flags 0x2 give 0x2 & 0x1b != 0 while 0x2 & 0x18 == 0, so only this call runs,
        // with the freshly read state and playing flag.
        if ((dirtyFlags & 0x1bL) != 0) {
            PlayAndProgressButtonBindings.setPlaybackState(this.playButton, viewModelPlaybackStateGetValue, safeUnboxViewModelIsPlayingGetValue);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            // true gives VISIBLE; false or null gives GONE, so a hidden thumbnail takes no layout
            // space.
            this.thumbnail.setVisibility(safeUnboxViewModelVisibilityGetValue ? android.view.View.VISIBLE : android.view.View.GONE);
        }
        if ((dirtyFlags & 0x10L) != 0) {
            // Only on full invalidation, since clickListener is final and stays attached across
            // view model changes.
            this.container.setOnClickListener(clickListener);
        }
    }

    /**
     * Both arguments are ignored: a tap calls onPlayClick on the item VM, and does nothing when
     * the view model or its item VM is null.
     */
    @Override
    public final void onItemClick(final int positionArg, final View originalSourceViewArg) {
        // viewModel
        VeltaRioODItemVM viewModel = this.viewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel.getItemVM()
        ODItemVM viewModelItemVM = null;
        // viewModel.getItemVM() != null
        boolean viewModelItemVMJavaLangObjectNull = false;


        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


            viewModelItemVM = viewModel.getOdItemVM();

            viewModelItemVMJavaLangObjectNull = (viewModelItemVM) != (null);
            if (viewModelItemVMJavaLangObjectNull) {



                viewModelItemVM.onPlayClick();
            }
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for any id other than BR.viewModel, telling the caller this layout has no
        // such variable.
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((VeltaRioODItemVM) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
