/*
 * Abstract binding for a now-playing hero item bound to a NowPlaying1VM. It exposes eleven views:
 * a favorite check box, play and skip buttons, artwork and badge images, an aspect-ratio artwork
 * frame, an info layout, a progress panel, and title, subtitle and time text. Each is assigned
 * once in the constructor in parameter order, and the view model setter is left for a subclass to
 * implement.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.renvolia.framework.mvvvm.view.AIMAspectRatioFrameLayout;
import com.renvolia.framework.mvvvm.view.AIMCheckBox;
import com.renvolia.framework.mvvvm.view.AIMHorizontalProgressPanel;
import com.renvolia.framework.mvvvm.view.AIMImageButton;
import com.renvolia.framework.mvvvm.view.AimTextView;
import com.renvolia.templateapp.viewmodel.adapter.home.hero.nowplaying1.NowPlaying1VM;

public abstract class NowPlaying1Binding extends ViewDataBinding {

    @NonNull
    public final AIMCheckBox favoriteCheckBox;
    @NonNull
    public final AIMImageButton playButton;
    @NonNull
    public final ImageButton skipButton;
    @NonNull
    public final ImageView artworkView;
    @NonNull
    public final ImageView badgeView;
    @NonNull
    public final AIMAspectRatioFrameLayout artworkFrame;
    @NonNull
    public final LinearLayout infoLayout;
    @NonNull
    public final AIMHorizontalProgressPanel progressPanel;
    @NonNull
    public final AimTextView titleView;
    @NonNull
    public final AimTextView subtitleView;
    @NonNull
    public final AimTextView timeView;
    /**
     * Backing field for getViewModel. This class never writes it, so it stays null until a
     * subclass setter assigns it.
     */
    protected NowPlaying1VM mViewModel;

    /**
     * The view arguments must arrive in the order of the fields. Several share a type, such as the
     * two ImageViews and the three AimTextViews, so swapping them would compile but bind the wrong
     * view.
     */
    protected NowPlaying1Binding(Object _bindingComponent, View _root,
                                 int _localFieldCount, AIMCheckBox favoriteCheckBox,
                                 AIMImageButton playButton,
                                 ImageButton skipButton, ImageView artworkView,
                                 ImageView badgeView,
                                 AIMAspectRatioFrameLayout artworkFrame,
                                 LinearLayout infoLayout,
                                 AIMHorizontalProgressPanel progressPanel,
                                 AimTextView titleView,
                                 AimTextView subtitleView,
                                 AimTextView timeView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.favoriteCheckBox = favoriteCheckBox;
        this.playButton = playButton;
        this.skipButton = skipButton;
        this.artworkView = artworkView;
        this.badgeView = badgeView;
        this.artworkFrame = artworkFrame;
        this.infoLayout = infoLayout;
        this.progressPanel = progressPanel;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.timeView = timeView;
    }

    public abstract void setViewModel(@Nullable NowPlaying1VM viewModel);

    @Nullable
    public NowPlaying1VM getViewModel() {
        return mViewModel;
    }
}
