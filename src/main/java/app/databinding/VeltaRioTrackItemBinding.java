/*
 * Holds the ten views of a VeltaRioTrackItemVM item layout and a protected slot for that model, as
 * the base a concrete binding extends. The constructor assigns each final reference once, in the
 * order the caller passes them, after handing the root and observable field count to
 * ViewDataBinding. setViewModel is abstract, so the subclass decides how the model reaches the
 * views; no getter is declared here.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

import com.renvolia.framework.mvvvm.view.AIMImageButton;
import com.renvolia.framework.mvvvm.view.AimTextView;
import com.renvolia.templateapp.viewmodel.adapter.home.veltario.items.tracks.VeltaRioTrackItemVM;

public abstract class VeltaRioTrackItemBinding extends ViewDataBinding {
  public final AIMImageButton playButton;

  public final ImageButton moreButton;

  public final ImageView thumbnail;

  public final RelativeLayout rootLayout;

  public final FrameLayout frameLayout;

  public final LinearLayout textContainer;

  public final AimTextView titleView;

  public final AimTextView subtitleView;

  public final AimTextView dateView;

  public final AimTextView durationView;

  protected VeltaRioTrackItemVM viewModel;

  /**
   * Four parameters are AimTextView and two are image buttons, so a swapped argument compiles yet
   * binds text or clicks to the wrong view.
   */
  protected VeltaRioTrackItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AIMImageButton playButton, ImageButton moreButton, ImageView thumbnail,
      RelativeLayout rootLayout, FrameLayout frameLayout, LinearLayout textContainer,
      AimTextView titleView, AimTextView subtitleView, AimTextView dateView,
      AimTextView durationView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.playButton = playButton;
    this.moreButton = moreButton;
    this.thumbnail = thumbnail;
    this.rootLayout = rootLayout;
    this.frameLayout = frameLayout;
    this.textContainer = textContainer;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
    this.dateView = dateView;
    this.durationView = durationView;
  }

  public abstract void setViewModel(VeltaRioTrackItemVM viewModel);
}
