/*
 * Binds one list item layout to a VeltaRioODItemVM and the ODItemVM it exposes. Text, colors,
 * images and button labels come from the item's style and strings. The play button state and an
 * image's visibility follow LiveData values. Three LiveData values are registered as local fields
 * 0 to 2 (playing, playback state, lock state), so each change arrives through onFieldChange, sets
 * one dirty bit and requests a rebind. executeBindings snapshots and clears the bits, reads only
 * what the set bits need and updates only the views those bits cover. Clicking the item layout
 * forwards to the item view model's onPlayClick.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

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
import app.settings.model.ColorCode;
import app.ids.BR;
import app.ids.ViewIds;
import app.callback.IndexedClickListener;
import app.image.ImageBindingAdapter;
import app.media.AudioEvent;
import app.player4.PlayerViewModel;
import androidx.databinding.adapters.TextViewBindingAdapter;
import app.ui.bindings.ImageViewBindings;
import app.ui.bindings.PlayAndProgressButtonBindings;
import app.ui.bindings.TextViewBindings;

public class VeltaRioOdItemBinding2 extends VeltaRioOdItemBinding  implements IndexedClickListener.ClickListener {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final FrameLayout mboundView0;
    @NonNull
    private final RelativeLayout mboundView1;
    /**
     * Click handler for the item layout, attached only on a full invalidate.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback17;
    /**
     * Bits: 1 playing LiveData, 2 playback state LiveData, 4 lock state LiveData, 8 view model, 16
     * full invalidate. Bits 32 and 64 are set only on the local copy in executeBindings.
     */
    private long mDirtyFlags;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The badge is located by id into slot 8; its tag is not cleared, and executeBindings
        // never touches it.
        sViewsWithIds.put(ViewIds.badge, 8);
    }

    public VeltaRioOdItemBinding2(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots: 0 the root FrameLayout, 1 the RelativeLayout, 2 to 7 the views passed to the
        // super constructor, 8 the badge.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private VeltaRioOdItemBinding2(@NonNull DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
        // 3 observable local fields, matching ids 0 to 2 in onFieldChange.
        super(bindingComponent, root, 3, (AIMPlayAndProgressButton) bindings[5], (ImageView) bindings[3], (AIMImageView) bindings[4], (ImageView) bindings[8], (ConstraintLayout) bindings[2], (AimTextView) bindings[7], (AimTextView) bindings[6]);
        this.mDirtyFlags = -1;
        this.playButton.setTag(null);
        this.thumbnail.setTag(null);
        this.image.setTag(null);
        this.itemLayout.setTag(null);
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (RelativeLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        setRootTag(root);
        this.mCallback17 = new IndexedClickListener(this, 1);
        invalidateAll();
    }

    /**
     * 16 alone refreshes every view, because all masks in executeBindings contain it.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 16;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    /**
     * Local field ids come from the updateLiveDataRegistration calls in executeBindings: 0
     * playing, 1 playback state, 2 lock state. Returning true asks the base class to rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangePlayEnabled((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 1:
                return onChangePlaybackState((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 2:
                return onChangeAvailable((androidx.lifecycle.MutableLiveData) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangePlayEnabled(androidx.lifecycle.MutableLiveData<Boolean> playEnabled, int fieldId) {
        // Only BR.all notifications set a bit; the same rule holds in all three handlers.
        if (fieldId == BR.all) {
            synchronized (this) {
                this.mDirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    private boolean onChangePlaybackState(androidx.lifecycle.MutableLiveData<AudioEvent.PlaybackState> PlaybackState, int fieldId) {
        if (fieldId == BR.all) {
            synchronized (this) {
                this.mDirtyFlags |= 2;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeAvailable(androidx.lifecycle.MutableLiveData<Boolean> Available, int fieldId) {
        if (fieldId == BR.all) {
            synchronized (this) {
                this.mDirtyFlags |= 4;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 8 is in masks 24, 27 and 28, so a new view model refreshes texts, images, labels, button
     * state and image visibility, but not the click listener.
     */
    @Override
    public void setViewModel(@Nullable VeltaRioODItemVM viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 8;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    // Reads the view model for every dirty flag bit and pushes the values into the views.
    @Override
    protected void executeBindings() {
        Boolean playing = null;
        long dirtyFlags = 0;

        // Copying and clearing under the lock keeps bits set during this pass for the next one.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        VeltaRioODItemVM viewModel = this.viewModel;
        String trackTitle = null;
        String trackArtist = null;
        String labelsAccessHomePauseButton = null;
        String trackTitleTextColor = null;
        String thumbnailImageUrl = null;
        String imageUrl = null;
        String trackArtistTextColor = null;
        String indicatorColor = null;
        String backgroundColor = null;
        AudioEvent.PlaybackState playbackState = null;
        Float trackTitleFontSize = null;
        String labelsAccessHomeStopButton = null;
        Float trackArtistFontSize = null;
        Integer itemId = null;
        PlayerViewModel playlistVm = null;
        ODItem itemVmGetItem = null;
        int itemLayoutSetTagVISIBLEGONE = 0;
        Styles.Style style = null;
        boolean playingJavaLangBooleanOdItemVmGetLoc = false;
        ODItemVM viewModelGetOdItemVM = null;
        Languages.Language.Strings strings = null;
        String labelsAccessHomePlayButton = null;
        // 31 is any of the five input bits; each inner block then narrows to the bits its values
        // depend on.
        if ((dirtyFlags & 31) != 0) {
            // 24 is view model or full invalidate, so LiveData-only changes skip the strings and
            // style reads.
            if ((dirtyFlags & 24) != 0) {
                if (viewModel != null) {
                    strings = viewModel.getStrings();
                }
                if (strings != null) {
                    labelsAccessHomePlayButton = strings.getAccess_home_play_button();
                    labelsAccessHomePauseButton = strings.getAccess_home_pause_button();
                    labelsAccessHomeStopButton = strings.getAccess_home_stop_button();
                }
            }
            // Read outside the 24 check because the play-state and lock-state blocks also need it.
            // For example, a playback state change (dirty 2) reaches here and then runs only the
            // 27 block.
            if (viewModel != null) {
                viewModelGetOdItemVM = viewModel.getOdItemVM();
            }
            if ((dirtyFlags & 24) != 0) {
                ColorCode primaryColor = null;
                if (viewModelGetOdItemVM != null) {
                    itemId = viewModelGetOdItemVM.getItemId();
                    itemVmGetItem = viewModelGetOdItemVM.getItem();
                    style = viewModelGetOdItemVM.getStyle();
                    primaryColor = viewModelGetOdItemVM.getPrimaryColor();
                    trackArtist = viewModelGetOdItemVM.getDate();
                    trackTitle = viewModelGetOdItemVM.getTitle();
                }
                Startup.Station.Feed feed = null;
                // A null item leaves feed, imageUrl and thumbnailImageUrl null.
                if (itemVmGetItem != null) {
                    feed = itemVmGetItem.getFeed();
                    imageUrl = itemVmGetItem.getImageUrl();
                }
                if (style != null) {
                    trackArtistFontSize = style.getTrackArtistFontSize();
                    trackTitleFontSize = style.getTrackTitleFontSize();
                    trackTitleTextColor = style.getTrackTitleTextColor();
                    trackArtistTextColor = style.getTrackArtistTextColor();
                    backgroundColor = style.getSecondaryBackgroundColor();
                }
                if (primaryColor != null) {
                    indicatorColor = primaryColor.getColor();
                }
                if (feed != null) {
                    thumbnailImageUrl = feed.getThumbnailImageUrl();
                }
            }
            // 27 combines 16, 8, 2 and 1: either playback LiveData or the view model can change
            // the button state, but lock state bit 4 cannot.
            if ((dirtyFlags & 27) != 0) {
                if (viewModelGetOdItemVM != null) {
                    playlistVm = viewModelGetOdItemVM.getPlaylistVm();
                }
                LiveData<Boolean> playerViewModel1;
                LiveData<AudioEvent.PlaybackState> playerViewModel;
                if (playlistVm != null) {
                    playerViewModel1 = playlistVm.isPlaying();
                    playerViewModel = playlistVm.getPlaybackState();
                } else {
                    playerViewModel1 = null;
                    playerViewModel = null;
                }
                // Both LiveData are registered again on each such pass, so a different
                // PlayerViewModel from the item is observed as fields 0 and 1.
                updateLiveDataRegistration(0, playerViewModel1);
                updateLiveDataRegistration(1, playerViewModel);
                playing = playerViewModel1 != null ? (Boolean) playerViewModel1.getValue() : null;
                if (playerViewModel != null) {
                    playbackState = (AudioEvent.PlaybackState) playerViewModel.getValue();
                }
                // A null playlist view model or unset value unboxes to false.
                playingJavaLangBooleanOdItemVmGetLoc = ViewDataBinding.safeUnbox(playing);
            }
            // 28 combines 16, 8 and 4, so only the view model or the lock LiveData decide the
            // image visibility.
            if ((dirtyFlags & 28) != 0) {
                LiveData<Boolean> Loc = null;
                if (viewModelGetOdItemVM != null) {
                    Loc = viewModelGetOdItemVM.getLockState();
                }
                // Observed as field 2, so its changes set bit 4 through onChangeAvailable.
                updateLiveDataRegistration(2, Loc);
                Boolean odItemVmGetLoc = null;
                if (Loc != null) {
                    odItemVmGetLoc = Loc.getValue();
                }
                boolean booleanItemVmGetLoc1 = ViewDataBinding.safeUnbox(odItemVmGetLoc);
                // Bits 64 and 32 record which side of the visibility condition was taken.
                if ((dirtyFlags & 28) != 0) {
                    if (booleanItemVmGetLoc1) {
                        dirtyFlags |= 64;
                    } else {
                        dirtyFlags |= 32;
                    }
                }
                // A true lock state gives 0, View.VISIBLE; false or null gives 8, View.GONE. For
                // dirty 4, this block and the visibility update below are the only work done.
                if (booleanItemVmGetLoc1) {
                    itemLayoutSetTagVISIBLEGONE = 0;
                } else {
                    itemLayoutSetTagVISIBLEGONE = 8;
                }
            }
        }
        // All style, text, label and image values are applied together under 24; a null style
        // passes null sizes and colors to the adapters.
        if ((dirtyFlags & 24) != 0) {
            PlayAndProgressButtonBindings.setProgressColorFromString(this.playButton, indicatorColor);
            PlayAndProgressButtonBindings.setLabels(this.playButton, labelsAccessHomePlayButton, labelsAccessHomePauseButton, labelsAccessHomeStopButton);
            // The item id and both image urls go to the loader; the remaining arguments are passed
            // as null.
            ImageBindingAdapter.loadImage(this.thumbnail, imageUrl, thumbnailImageUrl, itemId,  null, null, null,  null, null);
            ImageViewBindings.setImageTintFromString(this.image, indicatorColor);
            ColorBindingAdapters.setBackgroundColor(this.mboundView1, backgroundColor);
            TextViewBindings.setTextSizeSp(this.titleText, trackTitleFontSize);
            ColorBindingAdapters.setTextColor(this.titleText, trackTitleTextColor);
            TextViewBindingAdapter.setText(this.titleText, trackArtist);
            TextViewBindings.setTextSizeSp(this.subtitleText, trackArtistFontSize);
            ColorBindingAdapters.setTextColor(this.subtitleText, trackArtistTextColor);
            TextViewBindingAdapter.setText(this.subtitleText, trackTitle);
        }
        if ((dirtyFlags & 27) != 0) {
            // The button receives both the playback state and the unboxed playing flag, so a
            // change in either LiveData refreshes it.
            PlayAndProgressButtonBindings.setState(this.playButton, playbackState, playingJavaLangBooleanOdItemVmGetLoc);
        }
        if ((dirtyFlags & 28) != 0) {
            this.image.setVisibility(itemLayoutSetTagVISIBLEGONE);
        }
        // The listener does not depend on data, so it is attached once per full invalidate.
        if ((dirtyFlags & 16) != 0) {
            this.itemLayout.setOnClickListener(this.mCallback17);
        }
    }

    /**
     * Ignores the index and the view; nothing happens when either the view model or its item view
     * model is null.
     */
    @Override
    public final void onItemClick(int positionIndex, View _view) {
        VeltaRioODItemVM viewModel = this.viewModel;
        if (viewModel != null) {
            ODItemVM odItemVM = viewModel.getOdItemVM();
            if (odItemVM != null) {
                odItemVM.onPlayClick();
            }
        }
    }

    /**
     * Only BR.viewModel is accepted; other ids return false.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (app.ids.BR.viewModel == variableId) {
            setViewModel((VeltaRioODItemVM) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
