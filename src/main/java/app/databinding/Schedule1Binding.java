/*
 * Abstract base for a schedule hero item binding. It keeps nine views taken from its layout: play
 * and pause buttons, the channel image, the aspect frame, the info layout, the progress panel and
 * three text views. It also holds a Schedule1VM that a subclass binds into those views.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.renvolia.framework.mvvvm.view.AIMAspectRatioFrameLayout;
import com.renvolia.framework.mvvvm.view.AIMHorizontalProgressPanel;
import com.renvolia.framework.mvvvm.view.AIMImageButton;
import com.renvolia.framework.mvvvm.view.AimTextView;
import com.renvolia.templateapp.viewmodel.adapter.home.hero.schedule1.Schedule1VM;

public abstract class Schedule1Binding extends ViewDataBinding {
  /**
   * Defaults to null; getViewModel returns it exactly as stored.
   */
  protected Schedule1VM mViewModel;

  public final AIMImageButton playButton;

  public final ImageButton pauseButton;

  public final ImageView channelImage;

  public final AIMAspectRatioFrameLayout aspectLayout;

  public final LinearLayout infoLayout;

  public final AIMHorizontalProgressPanel progressPanel;

  public final AimTextView titleText;

  public final AimTextView subtitleText;

  public final AimTextView timeText;

  /**
   * The views arrive in the order of this parameter list. Each is stored in a final field, so the
   * set of views cannot change after construction and a subclass can only alter their contents.
   */
  protected Schedule1Binding(Object _bindingComponent, View _root, int _localFieldCount,
      AIMImageButton playButton, ImageButton pauseButton, ImageView channelImage,
      AIMAspectRatioFrameLayout aspectLayout, LinearLayout infoLayout,
      AIMHorizontalProgressPanel progressPanel, AimTextView titleText, AimTextView subtitleText,
      AimTextView timeText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.playButton = playButton;
    this.pauseButton = pauseButton;
    this.channelImage = channelImage;
    this.aspectLayout = aspectLayout;
    this.infoLayout = infoLayout;
    this.progressPanel = progressPanel;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.timeText = timeText;
  }

  public abstract void setViewModel(Schedule1VM viewModel);

  public Schedule1VM getViewModel() {
    return mViewModel;
  }
}
