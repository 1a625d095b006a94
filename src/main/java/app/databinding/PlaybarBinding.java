/*
 * Abstract base for the play bar binding: it holds the four views found in the layout and the
 * three bound variables, and leaves their setters to the concrete binding, which marks dirty bits
 * and requests a rebind. The variables are protected so the concrete binding's executeBindings can
 * read them directly.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.renvolia.framework.mvvvm.view.AIMImageView;
import com.renvolia.framework.mvvvm.view.AIMPlayAndProgressButton;
import com.renvolia.framework.mvvvm.view.AimTextView;
import com.renvolia.templateapp.core.languages.Languages;

import app.nowplaying.NowPlayingViewModel;
import app.settings.model.ColorCode;

public abstract class PlaybarBinding extends ViewDataBinding {

    // views
    @NonNull
    public final AIMImageView artworkImage;
    @NonNull
    public final AimTextView titleText;
    @NonNull
    public final AimTextView subtitleText;
    @NonNull
    public final AIMPlayAndProgressButton playButton;
    // variables
    @Nullable
    protected NowPlayingViewModel mViewModel;
    @Nullable
    protected ColorCode mPrimaryColor;
    @Nullable
    protected Languages.Language.Strings mStrings;

    /**
     * localFieldCount is the number of LiveData slots the concrete binding observes; the views
     * arrive already cast from its bindings array.
     */
    protected PlaybarBinding(@Nullable Object bindingComponent, @NonNull View root, int localFieldCount,
                             AIMImageView artworkImage, AimTextView titleText, AimTextView subtitleText,
                             AIMPlayAndProgressButton playButton) {
        super(bindingComponent, root, localFieldCount);
        this.artworkImage = artworkImage;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.playButton = playButton;
    }

    /**
     * Implementations store the value and schedule a rebind; null is accepted for this setter and
     * the two below.
     */
    public abstract void setViewModel(@Nullable NowPlayingViewModel viewModel);

    public abstract void setPrimaryColor(@Nullable ColorCode primaryColor);

    public abstract void setStrings(@Nullable Languages.Language.Strings strings);
}
