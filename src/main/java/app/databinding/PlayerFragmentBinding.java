/*
 * Abstract base for the player page binding: it holds the artwork, title, subtitle and play
 * button, plus the PlayerFragmentVM that the concrete binding stores in setViewModel and reads
 * when binding.
 */
package app.databinding;

import android.view.View;
import app.player.PlayerFragmentVM;
import com.renvolia.framework.mvvvm.view.AIMImageView;
import com.renvolia.framework.mvvvm.view.AIMPlayAndProgressButton;
import com.renvolia.framework.mvvvm.view.AimTextView;
import androidx.databinding.ViewDataBinding;

public abstract class PlayerFragmentBinding extends ViewDataBinding {

    public final AIMImageView artImage;

    public final AimTextView titleText;

    public final AimTextView subtitleText;

    public final AIMPlayAndProgressButton playButton;

    /**
     * Returns the last view model that was set, or null before any set.
     */
    public PlayerFragmentVM getViewModel() {
        return viewModel;
    }

    public abstract void setViewModel(PlayerFragmentVM viewModel);

    protected PlayerFragmentVM viewModel;

    /**
     * The views arrive already cast by the concrete binding, and _localFieldCount sizes its
     * LiveData slots.
     */
    protected PlayerFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount
        , AIMImageView artImage, AimTextView titleText, AimTextView subtitleText, AIMPlayAndProgressButton playButton
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.artImage = artImage;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.playButton = playButton;
    }
}
