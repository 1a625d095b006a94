/*
 * Holds the TV now-playing control views and the PlaybackViewModel they are bound to, while a
 * subclass supplies the bindings themselves. The constructor takes the views already found in the
 * layout. The view model arrives either through setPlaybackViewModel or, by variable id, through
 * setVariable.
 */
package app.tv.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import app.ids.BR;

import com.renvolia.framework.mvvvm.view.AIMSeekBar;
import com.renvolia.framework.tv.view.view.AIMTVImageButton;
import com.renvolia.framework.tv.view.view.AIMTVPlayButton;

import app.playback.PlaybackViewModel;

/** The views of the TV's now playing controls that its binding reads, and the view model it binds. */
public abstract class PlayerControlsBinding extends ViewDataBinding {

    public final CardView cardView;
    public final AIMTVImageButton forwardButton;
    public final AIMTVImageButton nextButton;
    public final AIMTVPlayButton playPauseButton;
    public final AIMTVImageButton playButton;
    public final AIMTVImageButton previousButton;
    public final AIMTVImageButton repeatButton;
    public final AIMTVImageButton skipButton;
    public final LinearLayout buttonRow;
    public final AIMSeekBar seekBar;
    /**
     * Protected so the subclass's bindings can read it, and null until a model is set.
     */
    protected PlaybackViewModel playbackViewModel;

    protected PlayerControlsBinding(Object bindingComponent, View root, int localFieldCount, CardView cardView, AIMTVImageButton forwardButton, AIMTVImageButton nextButton, AIMTVPlayButton playPauseButton, AIMTVImageButton playButton, AIMTVImageButton previousButton, AIMTVImageButton repeatButton, AIMTVImageButton skipButton, LinearLayout buttonRow, AIMSeekBar seekBar) {
        super(bindingComponent, root, localFieldCount);
        this.cardView = cardView;
        this.forwardButton = forwardButton;
        this.nextButton = nextButton;
        this.playPauseButton = playPauseButton;
        this.playButton = playButton;
        this.previousButton = previousButton;
        this.repeatButton = repeatButton;
        this.skipButton = skipButton;
        this.buttonRow = buttonRow;
        this.seekBar = seekBar;
    }

    public void setPlaybackViewModel(PlaybackViewModel playbackViewModel) {
        this.playbackViewModel = playbackViewModel;
        // Marks every binding dirty and requests a rebind, so all views take their values from the
        // new model, including when it is null.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Any other id is refused with false, so the caller knows this binding has no such
        // variable. A matching id with a value that is not a PlaybackViewModel throws
        // ClassCastException at the cast.
        if (variableId != BR.playbackViewModel) {
            return false;
        }
        setPlaybackViewModel((PlaybackViewModel) variable);
        return true;
    }
}
