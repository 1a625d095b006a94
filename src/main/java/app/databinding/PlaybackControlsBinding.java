/*
 * Binds the play bar's artwork, title, subtitle and play button to a NowPlayingViewModel, an
 * optional primary colour and localized strings. Setters and LiveData changes only set bits in
 * mDirtyFlags and request a rebind. executeBindings later takes and clears those bits under the
 * lock, re-registers the five LiveData sources, and updates only the views whose bits were set.
 * Bit 8 comes only from invalidateAll, which the constructor calls, so the first pass writes every
 * view and attaches the click listener.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import com.renvolia.framework.mvvvm.view.AIMImageView;
import com.renvolia.framework.mvvvm.view.AIMPlayAndProgressButton;
import com.renvolia.framework.mvvvm.view.AimTextView;
import com.renvolia.templateapp.core.languages.Languages;

import app.callback.IndexedClickListener;
import app.ids.BR;
import app.image.ImageBindingAdapter;
import app.media.AudioEvent;
import app.nowplaying.NowPlayingViewModel;
import app.player4.PlayerViewModel;
import app.settings.model.ColorCode;
import app.ui.bindings.PlayAndProgressButtonBindings;

/**
 * Binding of the play bar (layout playbar, a merge layout: one root view).
 */
public class PlaybackControlsBinding extends PlaybarBinding implements IndexedClickListener.ClickListener {

    /**
     * There are no included layouts and no views found by id alone, so mapBindings returns only
     * the tagged views.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final LinearLayout mboundView0;
    // listeners
    private final View.OnClickListener mCallback1;
    // flag 0-4 (0x1L-0x10L): title, subTitle, artImageUrl, isPlaying, playbackState
    // flag 5 (0x20L): viewModel, flag 6 (0x40L): primaryColor, flag 7 (0x80L): strings, flag 8 (0x100L): invalidate all
    private long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * The 5 is the number of binding slots that mapBindings fills: the root LinearLayout at index
     * 0 and its four children at 1 to 4.
     */
    public PlaybackControlsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View[] root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private PlaybackControlsBinding(DataBindingComponent bindingComponent, View[] root, Object[] bindings) {
        // Slots 1 to 4 become the artwork, title, subtitle and play button held by PlaybarBinding;
        // the 5 given to super is the number of LiveData slots, ids 0 to 4, used by
        // updateLiveDataRegistration.
        super(bindingComponent, root[0], 5
                , (AIMImageView) bindings[1]
                , (AimTextView) bindings[2]
                , (AimTextView) bindings[3]
                , (AIMPlayAndProgressButton) bindings[4]);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.artworkImage.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        this.playButton.setTag(null);
        // setRootTag links this binding to the root views so it can be found from them later.
        setRootTag(root);
        // listeners
        mCallback1 = new IndexedClickListener(this, 1);
        // This replaces the all-ones start value with bit 8 alone, and every mask in
        // executeBindings contains that bit.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The flags are assigned, not ORed, so pending bits are dropped; bit 8 already covers
            // them.
            mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // This stays true until executeBindings clears the flags, whether a setter, a LiveData
            // change or invalidateAll set them.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only the viewModel id is accepted; every other id returns false, and the colour and
        // strings go through their own setters.
        if (BR.viewModel == variableId) {
            setViewModel((NowPlayingViewModel) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void setViewModel(@Nullable NowPlayingViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            // Bit 5 is in the masks for the texts, the image and the button state, so a new view
            // model refreshes those but not the colour or the labels.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void setPrimaryColor(@Nullable ColorCode PrimaryColor) {
        this.mPrimaryColor = PrimaryColor;
        synchronized (this) {
            // Bit 6 is only in mask 0x140, so a new colour reapplies just the progress colour.
            mDirtyFlags |= 0x40L;
        }
        super.requestRebind();
    }

    @Override
    public void setStrings(@Nullable Languages.Language.Strings Strings) {
        this.mStrings = Strings;
        synchronized (this) {
            // Bit 7 is only in mask 0x180, which rewrites the button's play, pause and stop
            // labels.
            mDirtyFlags |= 0x80L;
        }
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only whole-object changes (BR._all) from LiveData slots 0 to 4 count; returning false
        // asks for no rebind.
        if (fieldId != BR._all || localFieldId < 0 || localFieldId > 4) {
            return false;
        }
        synchronized (this) {
            // The slot id maps directly to its bit. For example, a subTitle change arrives as slot
            // 1, sets 0x2, and matches mask 0x122.
            mDirtyFlags |= 1L << localFieldId;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // The flags are copied and cleared under the lock, so a change during the pass sets
            // fresh bits and causes another rebind instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        NowPlayingViewModel viewModel = mViewModel;
        // With no view model every source below is null, so all registrations are dropped and the
        // views receive null values.
        PlayerViewModel serviceViewModel = viewModel != null ? viewModel.getServiceViewModel() : null;
        LiveData<String> title = viewModel != null ? viewModel.getTitle() : null;
        LiveData<String> subTitle = viewModel != null ? viewModel.getSubTitle() : null;
        LiveData<String> artImageUrl = viewModel != null ? viewModel.getArtImageUrl() : null;
        LiveData<Boolean> isPlaying = serviceViewModel != null ? serviceViewModel.isPlaying() : null;
        LiveData<AudioEvent.PlaybackState> playbackState = serviceViewModel != null ? serviceViewModel.getPlaybackState() : null;
        // Registration runs on every pass, not only when bit 5 is set, so the LiveData of a
        // replaced view model are always swapped for the new ones; these slot numbers must match
        // the bits tested below.
        updateLiveDataRegistration(0, title);
        updateLiveDataRegistration(1, subTitle);
        updateLiveDataRegistration(2, artImageUrl);
        updateLiveDataRegistration(3, isPlaying);
        updateLiveDataRegistration(4, playbackState);

        // 0x121 means bit 8, bit 5 or bit 0 (title), and the next masks follow the same pattern
        // for their own slot.
        if ((dirtyFlags & 0x121L) != 0) {
            TextViewBindingAdapter.setText(this.titleText, title != null ? title.getValue() : null);
        }
        if ((dirtyFlags & 0x122L) != 0) {
            TextViewBindingAdapter.setText(this.subtitleText, subTitle != null ? subTitle.getValue() : null);
        }
        if ((dirtyFlags & 0x124L) != 0) {
            ImageBindingAdapter.loadImage(this.artworkImage, artImageUrl != null ? artImageUrl.getValue() : null, null, null, null, null, null, null, null);
        }
        // 0x138 covers isPlaying (bit 3) and playbackState (bit 4); safeUnbox turns a missing
        // isPlaying value into false.
        if ((dirtyFlags & 0x138L) != 0) {
            PlayAndProgressButtonBindings.setState(this.playButton,
                    playbackState != null ? playbackState.getValue() : null,
                    ViewDataBinding.safeUnbox(isPlaying != null ? isPlaying.getValue() : null));
        }
        if ((dirtyFlags & 0x140L) != 0) {
            ColorCode primaryColor = mPrimaryColor;
            PlayAndProgressButtonBindings.setProgressColorFromString(this.playButton, primaryColor != null ? primaryColor.getColor() : null);
        }
        if ((dirtyFlags & 0x180L) != 0) {
            Languages.Language.Strings strings = mStrings;
            // When strings is null, the button keeps its previous labels.
            if (strings != null) {
                PlayAndProgressButtonBindings.setLabels(this.playButton, strings.getAccess_home_play_button(),
                        strings.getAccess_home_pause_button(), strings.getAccess_home_stop_button());
            }
        }
        // Only invalidateAll sets bit 8, so the listener is attached on the first pass and after
        // each full invalidation.
        if ((dirtyFlags & 0x100L) != 0) {
            this.playButton.setOnClickListener(mCallback1);
        }
    }

    // callback impls
    @Override
    public final void onItemClick(int sourceId, View callbackArg_0) {
        NowPlayingViewModel viewModel = mViewModel;
        // Clicks that arrive before a view model is set are ignored.
        if (viewModel == null) {
            return;
        }
        // as the button shows: play, or pause (stop for a live stream, which can't pause) while playing
        viewModel.getServiceViewModel().retry();
    }
}
