/*
 * Binds the player page to PlayerFragmentVM by following the chain view model, play bar,
 * NowPlayingViewModel, service view model, and observing five LiveData from it. Setters and
 * LiveData changes set bits in dirtyFlags and request a rebind. executeBindings swaps the flags
 * out under the lock, re-registers the observers and writes the views. The texts and button state
 * are written on every pass, while the artwork, progress colour and click listener depend on
 * flags.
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
import app.callback.IndexedClickListener;
import app.ids.BR;
import app.image.ImageBindingAdapter;
import app.media.AudioEvent.PlaybackState;
import app.nowplaying.NowPlayingViewModel;
import app.player.PlayerFragmentVM;
import app.player4.PlayerViewModel;
import app.ui.bindings.PlayAndProgressButtonBindings;
import com.renvolia.framework.mvvvm.view.AIMImageView;
import com.renvolia.framework.mvvvm.view.AIMPlayAndProgressButton;
import com.renvolia.framework.mvvvm.view.AimTextView;
import com.renvolia.templateapp.core.viewmodel.view.playbar.TAPlayBarVM;

/** Binding of layout fragment_player: the player page's artwork, title, subtitle and play button */
@SuppressWarnings({"unchecked", "deprecation"})
public class PlayerFragmentBindingImpl extends PlayerFragmentBinding implements IndexedClickListener.ClickListener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final LinearLayout rootLayout;
    // listeners
    @Nullable
    private final View.OnClickListener playClickListener;
    // holder for dirty flags
    private long dirtyFlags = -1;
    /* flag mapping
        flag 0 (0x1L): viewModel.playBar.viewModel.title
        flag 1 (0x2L): viewModel.playBar.viewModel.subTitle
        flag 2 (0x4L): viewModel.playBar.viewModel.artImageUrl
        flag 3 (0x8L): viewModel.playBar.viewModel.serviceViewModel.playbackState
        flag 4 (0x10L): viewModel.playBar.viewModel.serviceViewModel.isPlaying
        flag 5 (0x20L): viewModel
        flag 6 (0x40L): null
    flag mapping end*/

    public PlayerFragmentBindingImpl(@Nullable final DataBindingComponent bindingComponent, @NonNull final View root) {
        // The 5 here is the number of view slots mapBindings fills: the root layout at index 0 and
        // the four children.
        this(
                bindingComponent,
                root,
                ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private PlayerFragmentBindingImpl(@Nullable final DataBindingComponent bindingComponent, @NonNull final View root, @NonNull final Object[] bindings) {
        // The 5 given to super is the number of LiveData slots, ids 0 to 4 in the flag mapping.
        super(bindingComponent, root, 5
                , (AIMImageView) bindings[1]
                , (AimTextView) bindings[2]
                , (AimTextView) bindings[3]
                , (AIMPlayAndProgressButton) bindings[4]
        );
        this.artImage.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        this.playButton.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // listeners
        this.playClickListener = new IndexedClickListener(this, 1);
        // This leaves only flag 6 set, replacing the initial -1.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Bindings stay pending until executeBindings clears the flags.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Flag 6 is the full-invalidation bit, and it alone controls attaching the listener in
            // executeBindings.
            dirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // Slot ids follow the flag mapping. For example, a playbackState change arrives as slot 3
        // and sets 0x8.
        if (localFieldId >= 0 && localFieldId < 5 && fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 1L << localFieldId;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void onItemClick(final int index, final View view) {
        final PlayerFragmentVM viewModel = this.viewModel;
        // A click with no view model does nothing.
        if (viewModel != null) {
            viewModel.togglePlayback();
        }
    }

    @Override
    public void setViewModel(@Nullable final PlayerFragmentVM viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Flag 5 controls the artwork reload and the colour update in executeBindings.
            dirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The flags are copied and cleared under the lock, so flags set during the pass
            // schedule another rebind.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        final PlayerFragmentVM viewModel = this.viewModel;

        NowPlayingViewModel nowPlaying = null;
        PlayerViewModel serviceViewModel = null;
        String primaryColor = null;
        LiveData<String> titleLiveData = null;
        LiveData<String> subTitleLiveData = null;
        LiveData<String> artImageUrlLiveData = null;
        LiveData<PlaybackState> playbackStateLiveData = null;
        LiveData<Boolean> isPlayingLiveData = null;

        // Each link in the chain is read only when the previous one is non-null, so a null view
        // model leaves every source null.
        if (viewModel != null) {
            // read viewModel.playBar.viewModel, viewModel.playBar.primaryColor
            final TAPlayBarVM playBar = viewModel.getPlayBar();
            nowPlaying = playBar.getViewModel();
            primaryColor = playBar.getPrimaryColor().getColor();
        }
        if (nowPlaying != null) {
            titleLiveData = nowPlaying.getTitle();
            subTitleLiveData = nowPlaying.getSubTitle();
            artImageUrlLiveData = nowPlaying.getArtImageUrl();
            serviceViewModel = nowPlaying.getServiceViewModel();
        }
        if (serviceViewModel != null) {
            playbackStateLiveData = serviceViewModel.getPlaybackState();
            isPlayingLiveData = serviceViewModel.isPlaying();
        }
        // Registration runs on every pass so the observers follow a replaced view model or play
        // bar; the slot order matches the flag mapping.
        updateLiveDataRegistration(0, titleLiveData);
        updateLiveDataRegistration(1, subTitleLiveData);
        updateLiveDataRegistration(2, artImageUrlLiveData);
        updateLiveDataRegistration(3, playbackStateLiveData);
        updateLiveDataRegistration(4, isPlayingLiveData);

        final String title = titleLiveData != null ? titleLiveData.getValue() : null;
        final String subTitle = subTitleLiveData != null ? subTitleLiveData.getValue() : null;
        final String artImageUrl = artImageUrlLiveData != null ? artImageUrlLiveData.getValue() : null;
        final PlaybackState playbackState = playbackStateLiveData != null ? playbackStateLiveData.getValue() : null;
        // safeUnbox turns a missing value into false, so the button always gets a definite flag.
        final Boolean canPause = ViewDataBinding.safeUnbox(isPlayingLiveData != null ? isPlayingLiveData.getValue() : null);

        // The texts are written regardless of flags, so any rebind refreshes both.
        TextViewBindingAdapter.setText(this.titleText, title);
        TextViewBindingAdapter.setText(this.subtitleText, subTitle);
        // 0x24 is flag 5 or flag 2, so a new view model or a new artwork URL reloads the image,
        // together with the error URL and resource read from nowPlaying. For example, a title-only
        // change (0x1) skips the reload.
        if ((dirtyFlags & 0x24L) != 0 && nowPlaying != null) {
            ImageBindingAdapter.loadImage(this.artImage, artImageUrl, nowPlaying.getArtImageErrorUrl().getValue(),
                    nowPlaying.getArtImageErrorRes().getValue(), null, null, null, null, null);
        }
        PlayAndProgressButtonBindings.setState(this.playButton, playbackState, canPause);
        // Only flag 5 reapplies the colour. For example, a pass caused only by invalidateAll
        // (0x40) leaves it as it is.
        if ((dirtyFlags & 0x20L) != 0) {
            PlayAndProgressButtonBindings.setProgressColorFromString(this.playButton, primaryColor);
        }
        // The listener is attached only on a full invalidation.
        if ((dirtyFlags & 0x40L) != 0) {
            this.playButton.setOnClickListener(this.playClickListener);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only the viewModel id is accepted; any other id returns false.
        if (BR.viewModel == variableId) {
            setViewModel((PlayerFragmentVM) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
