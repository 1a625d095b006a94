/*
 * Holds the nine views of a TrackItemVM item layout and its view model, as the base for a concrete
 * binding that does the actual work. The constructor stores each view once and passes the root and
 * observable field count to ViewDataBinding. setViewModel is left to the subclass, and
 * getViewModel returns the stored model, which is null until it is set.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

import com.renvolia.framework.mvvvm.view.AIMImageButton;
import com.renvolia.framework.mvvvm.view.AIMImageView;
import com.renvolia.framework.mvvvm.view.AimTextView;
import com.renvolia.templateapp.viewmodel.adapter.tracks.TrackItemVM;

public abstract class TrackItemBinding2 extends ViewDataBinding {
  public final AIMImageButton playButton;

  public final ImageButton moreButton;

  public final AIMImageView thumbnail;

  public final FrameLayout frameLayout;

  public final RelativeLayout rootLayout;

  public final AimTextView titleView;

  public final AimTextView subtitleView;

  public final AimTextView durationView;

  public final AimTextView dateView;

  protected TrackItemVM viewModel;

  /**
   * The four AimTextView parameters share a type, so swapping their order still compiles but fills
   * the wrong text views.
   */
  protected TrackItemBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      AIMImageButton playButton, ImageButton moreButton, AIMImageView thumbnail,
      FrameLayout frameLayout, RelativeLayout rootLayout, AimTextView titleView,
      AimTextView subtitleView, AimTextView durationView, AimTextView dateView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.playButton = playButton;
    this.moreButton = moreButton;
    this.thumbnail = thumbnail;
    this.frameLayout = frameLayout;
    this.rootLayout = rootLayout;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
    this.durationView = durationView;
    this.dateView = dateView;
  }

  public TrackItemVM getViewModel() {
    return viewModel;
  }

  public abstract void setViewModel(TrackItemVM viewModel);
}
