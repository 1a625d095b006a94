/*
 * Exposes the views of a podcast hero card and a Podcasts1VM input set through an abstract setter.
 * The views are previous and next buttons, artwork and logo images, an aspect-ratio frame, a
 * controls row, a progress panel, and title and subtitle texts.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.renvolia.framework.mvvvm.view.AIMAspectRatioFrameLayout;
import com.renvolia.framework.mvvvm.view.AIMHorizontalProgressPanel;
import com.renvolia.framework.mvvvm.view.AimTextView;
import com.renvolia.templateapp.viewmodel.adapter.home.hero.podcasts1.Podcasts1VM;

public abstract class Podcasts1Binding extends ViewDataBinding {
    public final ImageButton previousButton;
    public final ImageButton nextButton;
    public final ImageView artworkImage;
    public final ImageView logoImage;
    public final AIMAspectRatioFrameLayout aspectRatioLayout;
    public final LinearLayout controlsLayout;
    public final AIMHorizontalProgressPanel progressPanel;
    public final AimTextView titleText;
    public final AimTextView subtitleText;
    @androidx.annotation.Nullable
    protected Podcasts1VM mViewModel;

    /**
     * Arguments are positional, and several pairs share a type (the two ImageButtons, the two
     * ImageViews, the two AimTextViews). Swapping a pair still compiles but attaches each field to
     * the wrong view, so callers must keep this exact order.
     */
    protected Podcasts1Binding(Object bindingComponent, View root, int localFieldCount, ImageButton previousButton, ImageButton nextButton,
                               ImageView artworkImage, ImageView logoImage, AIMAspectRatioFrameLayout aspectRatioLayout,
                               LinearLayout controlsLayout, AIMHorizontalProgressPanel progressPanel, AimTextView titleText,
                               AimTextView subtitleText) {
        super(bindingComponent, root, localFieldCount);
        this.previousButton = previousButton;
        this.nextButton = nextButton;
        this.artworkImage = artworkImage;
        this.logoImage = logoImage;
        this.aspectRatioLayout = aspectRatioLayout;
        this.controlsLayout = controlsLayout;
        this.progressPanel = progressPanel;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    public abstract void setViewModel(@androidx.annotation.Nullable Podcasts1VM viewModel);
}
