/*
 * Declares the fifteen views of a LatestPodcast1VM item layout and a protected slot for the model,
 * leaving the binding logic to a concrete subclass. The constructor stores each view reference
 * once, in the order the subclass passes them. It hands the binding component, root and observable
 * field count to ViewDataBinding. Subclasses implement setViewModel; no getter is declared, so the
 * model is read only by subclasses and code in this package.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.renvolia.framework.mvvvm.view.AIMAspectRatioFrameLayout;
import com.renvolia.framework.mvvvm.view.AIMImageView;
import com.renvolia.framework.mvvvm.view.AIMPlayAndProgressButton;
import com.renvolia.framework.mvvvm.view.AIMVerticalProgressPanel;
import com.renvolia.framework.mvvvm.view.AimTextView;
import com.renvolia.templateapp.viewmodel.adapter.home.hero.latestpodcast1.LatestPodcast1VM;

public abstract class LatestPodcast1Binding extends ViewDataBinding {
  public final ImageButton playButton;

  public final AIMPlayAndProgressButton progressButton;

  public final ImageButton moreButton;

  public final AIMImageView thumbnail;

  public final ImageView icon;

  public final ImageView badge;

  public final AIMImageView cover;

  public final ImageView overlay;

  public final AIMAspectRatioFrameLayout aspectRatioLayout;

  public final FrameLayout frameLayout;

  public final LinearLayout textContainer;

  public final AIMVerticalProgressPanel progressPanel;

  public final AimTextView titleView;

  public final AimTextView subtitleView;

  public final AimTextView dateView;

  /**
   * Written through the subclass's setViewModel; stays null until then.
   */
  protected LatestPodcast1VM viewModel;

  /**
   * Several parameters share a type: two ImageButtons, two AIMImageViews, three ImageViews and
   * three AimTextViews. A swapped argument still compiles but binds the wrong view, so the order
   * must match the subclass call.
   */
  protected LatestPodcast1Binding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton playButton, AIMPlayAndProgressButton progressButton, ImageButton moreButton,
      AIMImageView thumbnail, ImageView icon, ImageView badge, AIMImageView cover,
      ImageView overlay, AIMAspectRatioFrameLayout aspectRatioLayout, FrameLayout frameLayout,
      LinearLayout textContainer, AIMVerticalProgressPanel progressPanel, AimTextView titleView,
      AimTextView subtitleView, AimTextView dateView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.playButton = playButton;
    this.progressButton = progressButton;
    this.moreButton = moreButton;
    this.thumbnail = thumbnail;
    this.icon = icon;
    this.badge = badge;
    this.cover = cover;
    this.overlay = overlay;
    this.aspectRatioLayout = aspectRatioLayout;
    this.frameLayout = frameLayout;
    this.textContainer = textContainer;
    this.progressPanel = progressPanel;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
    this.dateView = dateView;
  }

  public abstract void setViewModel(LatestPodcast1VM viewModel);
}
