/*
 * Binds one on-demand list row to a VeltaRioODItemVM, whose nested ODItemVM supplies the item, its
 * style, strings and player state. Setting the view model, or a change in one of three observed
 * LiveData (playing flag, playback state, lock state), marks bits in mDirtyFlags. executeBindings
 * then takes and clears those bits and updates only the dependent views: item text, colours and
 * images, the play button's state, and the artwork's visibility. A tap on the row goes through an
 * IndexedClickListener into onItemClick, which forwards it to the nested ODItemVM.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.renvolia.framework.mvvvm.ColorBindingAdapters;
import com.renvolia.templateapp.core.languages.Languages;
import com.renvolia.templateapp.core.od.ODItem;
import com.renvolia.templateapp.core.startup.Startup;
import com.renvolia.templateapp.core.styles.Styles;
import com.renvolia.templateapp.viewmodel.adapter.home.veltario.items.od.VeltaRioODItemVM;
import com.renvolia.templateapp.viewmodel.adapter.od.ODItemVM;

import app.image.ImageBindingAdapter;
import app.media.AudioEvent;
import app.settings.model.ColorCode;
import app.player4.PlayerViewModel;
import app.ids.BR;
import app.ids.ViewIds;
import androidx.databinding.adapters.TextViewBindingAdapter;
import app.ui.bindings.ImageViewBindings;
import app.ui.bindings.PlayAndProgressButtonBindings;
import app.ui.bindings.TextViewBindings;

/**
 * Bits of mDirtyFlags: 0x1 playing LiveData, 0x2 playback-state LiveData, 0x4 lock-state LiveData,
 * 0x8 view model, 0x10 full invalidation. 0x20 and 0x40 are only set on the local copy in
 * executeBindings.
 */
public class VeltaRioItemBindingImpl extends VeltaRioODItemBinding implements app.callback.IndexedClickListener.ClickListener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    private final android.widget.FrameLayout mboundView0;
    private final android.widget.RelativeLayout mboundView1;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // item_icon is found by id and goes to slot 8; slots 0 to 7 come from binding tags. Slot 8
        // is handed to the base class but gets no binding of its own below.
        sViewsWithIds.put(ViewIds.item_icon, 8);
    }

    /**
     * Every bit is set until the constructor's invalidateAll replaces them with 0x10.
     */
    private long mDirtyFlags = -1;

    public VeltaRioItemBindingImpl(@androidx.annotation.NonNull androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    @SuppressWarnings("unchecked")
    private VeltaRioItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of observed local fields and matches the three onFieldChange cases;
        // the casts follow slot order, with item_icon at 8.
        super(bindingComponent, root, 3
            , (com.renvolia.framework.mvvvm.view.AIMPlayAndProgressButton) bindings[5]
            , (android.widget.ImageView) bindings[3]
            , (com.renvolia.framework.mvvvm.view.AIMImageView) bindings[4]
            , (android.widget.ImageView) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (com.renvolia.framework.mvvvm.view.AimTextView) bindings[7]
            , (com.renvolia.framework.mvvvm.view.AimTextView) bindings[6]
            );
        this.playButton.setTag(null);
        this.thumbnailImage.setTag(null);
        this.artworkImage.setTag(null);
        this.itemLayout.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.RelativeLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new app.callback.IndexedClickListener(this, 1);
        // Leaves only bit 0x10, which every mask includes, so the first pass binds everything and
        // attaches the click listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces rather than ORs: 0x10 alone already selects every block in
                // executeBindings.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable com.renvolia.templateapp.viewmodel.adapter.home.veltario.items.od.VeltaRioODItemVM viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            // Bit 0x8 is in masks 0x18, 0x1b and 0x1c, so a new view model re-reads item data,
            // player state and lock state and moves all three LiveData registrations. The click
            // listener is left as is, because attaching it needs 0x10.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slots 0 to 2 match the updateLiveDataRegistration calls for the playing flag, playback
        // state and lock state; other ids report no change.
        switch (localFieldId) {
            case 0 :
                return onChangePlaying((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeState((androidx.lifecycle.MutableLiveData<AudioEvent.PlaybackState>) object, fieldId);
            case 2 :
                return onChangeVisible((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangePlaying(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelOdItemVMPlayerVMIsPlaying, int fieldId) {
        // Only whole-object notifications set a bit; returning true requests a rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeState(androidx.lifecycle.MutableLiveData<AudioEvent.PlaybackState> ViewModelOdItemVMPlayerVMPlaybackState, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                // 0x2 only reaches mask 0x1b, so a new playback state updates the play button
                // state and nothing else.
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVisible(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelOdItemVMLockState, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                // 0x4 only reaches mask 0x1c, so a lock change only toggles the artwork
                // visibility.
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the flags under one lock keeps bits set by other threads during
            // this pass for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        VeltaRioODItemVM viewModel = mViewModel;
        java.lang.String ViewModelOdItemVMStringsAccessHomeStopButton = null;
        boolean ViewModelOdItemVMPlayerVMIsPlayingGetValue = false;
        AudioEvent.PlaybackState ViewModelOdItemVMPlayerVMPlaybackStateGetValue = null;
        java.lang.String ViewModelOdItemVMStringsAccessHomePauseButton = null;
        java.lang.String odItemItemImageUrl = null;
        java.lang.String odItemStyleSecondaryBackgroundColor = null;
        java.lang.String odItemPrimaryColorValue = null;
        java.lang.String date = null;
        java.lang.String odItemTitle = null;
        java.lang.String feedThumbnailImageUrl = null;
        Float odItemStyleTrackTitleFontSize = null;
        java.lang.String odItemStyleTrackTitleTextColor = null;
        java.lang.String odItemStyleTrackArtistTextColor = null;
        Integer odItemId = null;
        int lockStateVisibility = 0;
        java.lang.String ViewModelOdItemVMStringsAccessHomePlayButton = null;
        Float odItemStyleTrackArtistFontSize = null;

        if ((dirtyFlags & 0x1fL) != 0) {
            // 0x18 covers view-model replacement and full invalidation. Strings, item fields and
            // style come from plain getters, so they are re-read only then, never on LiveData
            // changes.
            long stringsDirtyFlags = dirtyFlags & 0x18L;
            if (stringsDirtyFlags != 0) {
                Languages.Language.Strings ViewModelStrings = null;
                if (viewModel != null) {
                    ViewModelStrings = viewModel.getStrings();
                }
                if (ViewModelStrings != null) {
                    ViewModelOdItemVMStringsAccessHomePlayButton = ViewModelStrings.getAccess_home_play_button();
                    ViewModelOdItemVMStringsAccessHomePauseButton = ViewModelStrings.getAccess_home_pause_button();
                    ViewModelOdItemVMStringsAccessHomeStopButton = ViewModelStrings.getAccess_home_stop_button();
                }
            }
            // Fetched whenever any bit is set, because each block below needs the nested view
            // model.
            ODItemVM ViewModelOdItemVM = null;
            if (viewModel != null) {
                ViewModelOdItemVM = viewModel.getOdItemVM();
            }
            if (stringsDirtyFlags != 0) {
                ODItem odItem = null;
                Styles.Style odItemStyle = null;
                ColorCode odItemPrimaryColor = null;
                if (ViewModelOdItemVM != null) {
                    // Everything stays null when the nested view model is null, and those nulls
                    // flow on to the adapters below.
                    odItemId = ViewModelOdItemVM.getItemId();
                    odItem = ViewModelOdItemVM.getItem();
                    odItemStyle = ViewModelOdItemVM.getStyle();
                    odItemPrimaryColor = ViewModelOdItemVM.getPrimaryColor();
                    date = ViewModelOdItemVM.getDate();
                    odItemTitle = ViewModelOdItemVM.getTitle();
                }
                Startup.Station.Feed odItemFeed = null;
                if (odItem != null) {
                    odItemFeed = odItem.getFeed();
                    odItemItemImageUrl = odItem.getImageUrl();
                }
                if (odItemStyle != null) {
                    odItemStyleTrackArtistFontSize = odItemStyle.getTrackArtistFontSize();
                    odItemStyleTrackTitleFontSize = odItemStyle.getTrackTitleFontSize();
                    odItemStyleTrackTitleTextColor = odItemStyle.getTrackTitleTextColor();
                    odItemStyleTrackArtistTextColor = odItemStyle.getTrackArtistTextColor();
                    odItemStyleSecondaryBackgroundColor = odItemStyle.getSecondaryBackgroundColor();
                }
                if (odItemPrimaryColor != null) {
                    odItemPrimaryColorValue = odItemPrimaryColor.getColor();
                }
                // The feed thumbnail URL is read through the item, so it is null when either the
                // item or its feed is missing.
                if (odItemFeed != null) {
                    feedThumbnailImageUrl = odItemFeed.getThumbnailImageUrl();
                }
            }
            // Mask 0x1b matches a change in the playing flag or playback state, the view model, or
            // full invalidation. Both registrations are refreshed together even if only one
            // LiveData changed.
            if ((dirtyFlags & 0x1bL) != 0) {
                PlayerViewModel ViewModelOdItemVMPlayerVM = null;
                if (ViewModelOdItemVM != null) {
                    // The player view model comes from getPlaylistVm(). Without it both LiveData
                    // stay null and slots 0 and 1 observe nothing.
                    ViewModelOdItemVMPlayerVM = ViewModelOdItemVM.getPlaylistVm();
                }
                LiveData ViewModelOdItemVMPlayerVMIsPlaying = null;
                LiveData ViewModelOdItemVMPlayerVMPlaybackState = null;
                if (ViewModelOdItemVMPlayerVM != null) {
                    ViewModelOdItemVMPlayerVMIsPlaying = ViewModelOdItemVMPlayerVM.isPlaying();
                    ViewModelOdItemVMPlayerVMPlaybackState = ViewModelOdItemVMPlayerVM.getPlaybackState();
                }
                updateLiveDataRegistration(0, ViewModelOdItemVMPlayerVMIsPlaying);
                updateLiveDataRegistration(1, ViewModelOdItemVMPlayerVMPlaybackState);
                Boolean isPlaying = ViewModelOdItemVMPlayerVMIsPlaying != null ? (Boolean) ViewModelOdItemVMPlayerVMIsPlaying.getValue() : null;
                if (ViewModelOdItemVMPlayerVMPlaybackState != null) {
                    ViewModelOdItemVMPlayerVMPlaybackStateGetValue = (AudioEvent.PlaybackState) ViewModelOdItemVMPlayerVMPlaybackState.getValue();
                }
                // A null playing value becomes false, while a null playback state stays null and
                // is passed on unchanged.
                ViewModelOdItemVMPlayerVMIsPlayingGetValue = ViewDataBinding.safeUnbox(isPlaying);
            }
            long lockStateDirtyFlags = dirtyFlags & 0x1cL;
            if (lockStateDirtyFlags != 0) {
                LiveData ViewModelOdItemVMLockState = null;
                if (ViewModelOdItemVM != null) {
                    ViewModelOdItemVMLockState = ViewModelOdItemVM.getLockState();
                }
                updateLiveDataRegistration(2, ViewModelOdItemVMLockState);
                // A null or missing lock state counts as false, which hides the artwork; true
                // shows it.
                boolean lockState = ViewDataBinding.safeUnbox(ViewModelOdItemVMLockState != null ? (Boolean) ViewModelOdItemVMLockState.getValue() : null);
                if (lockStateDirtyFlags != 0) {
                    if (lockState) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }
                lockStateVisibility = lockState ? View.VISIBLE : View.GONE;
            }
        }
        if ((dirtyFlags & 0x18L) != 0) {
            // The item's primary colour drives both the play button colour and the artwork tint.
            PlayAndProgressButtonBindings.setColor(this.playButton, odItemPrimaryColorValue);
            PlayAndProgressButtonBindings.setContentDescriptions(this.playButton, ViewModelOdItemVMStringsAccessHomePlayButton, ViewModelOdItemVMStringsAccessHomePauseButton, ViewModelOdItemVMStringsAccessHomeStopButton);
            // Both the item image URL and its feed's thumbnail URL are passed along with the item
            // id; the remaining optional arguments are null.
            ImageBindingAdapter.loadImage(this.thumbnailImage, odItemItemImageUrl, feedThumbnailImageUrl, odItemId, null, null, null, null, null);
            ImageViewBindings.setTint(this.artworkImage, odItemPrimaryColorValue);
            ColorBindingAdapters.setBackgroundColor(this.mboundView1, odItemStyleSecondaryBackgroundColor);
            TextViewBindings.setFontSize(this.titleText, odItemStyleTrackTitleFontSize);
            ColorBindingAdapters.setTextColor(this.titleText, odItemStyleTrackTitleTextColor);
            // titleText shows the value from getDate(), while subtitleText below shows getTitle().
            TextViewBindingAdapter.setText(this.titleText, date);
            TextViewBindings.setFontSize(this.subtitleText, odItemStyleTrackArtistFontSize);
            ColorBindingAdapters.setTextColor(this.subtitleText, odItemStyleTrackArtistTextColor);
            TextViewBindingAdapter.setText(this.subtitleText, odItemTitle);
        }
        if ((dirtyFlags & 0x1bL) != 0) {
            // The button receives the raw playback state plus the unboxed playing flag, for
            // example (null, false) when no player view model exists.
            PlayAndProgressButtonBindings.setState(this.playButton, ViewModelOdItemVMPlayerVMPlaybackStateGetValue, ViewModelOdItemVMPlayerVMIsPlayingGetValue);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            this.artworkImage.setVisibility(lockStateVisibility);
        }
        // Only the invalidation bit attaches the listener, so this runs on the first pass and
        // after any later invalidateAll.
        if ((dirtyFlags & 0x10L) != 0) {
            this.itemLayout.setOnClickListener(mCallback1);
        }
    }

    @Override
    public final void onItemClick(int callbackId, android.view.View view) {
        // The row's single callback id is not checked: every click goes to onPlayClick on the
        // nested view model. A null view model at either level turns the click into a no-op.
        com.renvolia.templateapp.viewmodel.adapter.home.veltario.items.od.VeltaRioODItemVM viewModel = mViewModel;
        if (viewModel != null) {
            com.renvolia.templateapp.viewmodel.adapter.od.ODItemVM viewModelOdItemVM = viewModel.getOdItemVM();
            if (viewModelOdItemVM != null) {
                viewModelOdItemVM.onPlayClick();
            }
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Other variable ids are rejected with false and change nothing.
        if (app.ids.BR.viewModel == variableId) {
            setViewModel((com.renvolia.templateapp.viewmodel.adapter.home.veltario.items.od.VeltaRioODItemVM) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
