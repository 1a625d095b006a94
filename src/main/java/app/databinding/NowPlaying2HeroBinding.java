/*
 * Declares the base binding for a now-playing hero layout. It exposes every mapped view as a
 * public final field: four hero images, the surrounding layouts, two option rows, a progress panel
 * and six text views. The constructor receives these views in a fixed order and stores each in its
 * matching field, and the local field count is passed on to ViewDataBinding unchanged. A subclass
 * implements setViewModel to bind them, and the stored model can be read back through
 * getViewModel.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.renvolia.framework.mvvvm.view.AIMAspectRatioFrameLayout;
import com.renvolia.framework.mvvvm.view.AIMHorizontalProgressPanel;
import com.renvolia.framework.mvvvm.view.AIMImageView;
import com.renvolia.framework.mvvvm.view.AimTextView;
import com.renvolia.templateapp.view.view.HomeHeroOptionsHorizontal;
import com.renvolia.templateapp.viewmodel.adapter.home.hero.nowplaying2.NowPlaying2VM;

public abstract class NowPlaying2HeroBinding extends ViewDataBinding  {

    /**
     * The four hero images are separate views, each bound on its own by the subclass.
     */
    public final AIMImageView heroImage1;
    public final AIMImageView heroImage2;
    public final AIMImageView heroImage3;
    public final AIMImageView heroImage4;
    public final LinearLayout heroContainer;
    public final AIMAspectRatioFrameLayout aspectRatioLayout;
    public final LinearLayout infoLayout;
    public final LinearLayout actionsLayout;
    public final LinearLayout footerLayout;
    public final HomeHeroOptionsHorizontal firstOptions;
    public final HomeHeroOptionsHorizontal secondOptions;
    public final AIMHorizontalProgressPanel progressPanel;
    public final AimTextView titleText;
    public final AimTextView subtitleText;
    public final AimTextView genreText;
    public final AimTextView timeText;
    public final AimTextView ratingText;
    public final AimTextView detailText;

    /**
     * Protected so the subclass can assign it in setViewModel, and read publicly through
     * getViewModel.
     */
    protected NowPlaying2VM viewModel;

    /**
     * Each argument is assigned to the field of the same name, so a subclass must pass the views
     * in exactly this parameter order.
     */
    protected NowPlaying2HeroBinding(Object _bindingComponent, View _root, int _localFieldCount
            , AIMImageView heroImage1, AIMImageView heroImage2, AIMImageView heroImage3
            , AIMImageView heroImage4, LinearLayout heroContainer, AIMAspectRatioFrameLayout aspectRatioLayout
            , LinearLayout infoLayout, LinearLayout actionsLayout, LinearLayout footerLayout
            , HomeHeroOptionsHorizontal firstOptions, HomeHeroOptionsHorizontal secondOptions, AIMHorizontalProgressPanel progressPanel
            , AimTextView titleText, AimTextView subtitleText, AimTextView genreText, AimTextView timeText
            , AimTextView ratingText, AimTextView detailText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.heroImage1 = heroImage1;
        this.heroImage2 = heroImage2;
        this.heroImage3 = heroImage3;
        this.heroImage4 = heroImage4;
        this.heroContainer = heroContainer;
        this.aspectRatioLayout = aspectRatioLayout;
        this.infoLayout = infoLayout;
        this.actionsLayout = actionsLayout;
        this.footerLayout = footerLayout;
        this.firstOptions = firstOptions;
        this.secondOptions = secondOptions;
        this.progressPanel = progressPanel;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.genreText = genreText;
        this.timeText = timeText;
        this.ratingText = ratingText;
        this.detailText = detailText;
    }

    public abstract void setViewModel(NowPlaying2VM viewModel);

    public NowPlaying2VM getViewModel() {
        // Returns the last model given to the subclass setter, or null before any was set.
        return this.viewModel;
    }

}
