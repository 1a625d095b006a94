/*
 * Abstract data-binding base that exposes six views of a player controls layout as final fields
 * and holds one bindable PlayerViewModel. Whether the model is set directly or through the generic
 * setVariable entry, it is stored and a full rebind is requested, so subclass bindings re-read it.
 */
package app.tv.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Space;

import androidx.databinding.ViewDataBinding;

import app.ids.BR;

import app.playback.PlayerViewModel;

import com.renvolia.framework.tv.view.view.AIMTVImageButton;
import com.renvolia.framework.tv.view.view.AIMTVPlayButton;

public abstract class BasePlayerControlsBinding extends ViewDataBinding {

    public final AIMTVImageButton forwardButton;
    public final AIMTVImageButton nextButton;
    public final AIMTVPlayButton playPauseButton;
    public final LinearLayout repeatButton;
    public final AIMTVImageButton rewindButton;
    public final Space previousButton;
    /**
     * Protected so subclasses can read it; null until a model is set.
     */
    protected PlayerViewModel controlsViewModel;

    protected BasePlayerControlsBinding(Object _bindingComponent, View _root, int _localFieldCount, AIMTVImageButton forwardButton, AIMTVImageButton nextButton, AIMTVPlayButton playPauseButton, LinearLayout repeatButton, AIMTVImageButton rewindButton, Space previousButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.forwardButton = forwardButton;
        this.nextButton = nextButton;
        this.playPauseButton = playPauseButton;
        this.repeatButton = repeatButton;
        this.rewindButton = rewindButton;
        this.previousButton = previousButton;
    }

    public void setControlsViewModel(PlayerViewModel controlsViewModel) {
        this.controlsViewModel = controlsViewModel;
        // Invalidates every binding, not just the ones tied to the model, so the next pass
        // recomputes all values.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Other ids return false so callers know this binding lacks the variable; a value that is
        // not a PlayerViewModel throws ClassCastException on the cast below.
        if (variableId != BR.controlsViewModel) {
            return false;
        }
        setControlsViewModel((PlayerViewModel) variable);
        return true;
    }
}
