/*
 * Abstract binding for a video hero item. It exposes the play button, the thumbnail image and an
 * aspect-ratio frame that hosts the video as final fields, and holds a Video1VM that a subclass
 * receives through setViewModel to drive those views.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;

import androidx.databinding.ViewDataBinding;

import com.renvolia.framework.mvvvm.view.AIMAspectRatioFrameLayout;
import com.renvolia.framework.mvvvm.view.AIMImageView;
import com.renvolia.templateapp.viewmodel.adapter.home.hero.video1.Video1VM;

public abstract class Video1Binding extends ViewDataBinding {
  public final ImageButton playButton;

  public final AIMImageView thumbnail;

  public final AIMAspectRatioFrameLayout videoContainer;

  /**
   * Stays null until the subclass's setViewModel assigns it.
   */
  protected Video1VM mViewModel;

  protected Video1Binding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageButton playButton, AIMImageView thumbnail,
      AIMAspectRatioFrameLayout videoContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.playButton = playButton;
    this.thumbnail = thumbnail;
    this.videoContainer = videoContainer;
  }

  public abstract void setViewModel(Video1VM viewModel);
}
