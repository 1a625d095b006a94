/*
 * Holds the seven views of a VeltaRioODItemVM item layout and a protected slot for the model, as
 * the base a concrete binding extends. The constructor assigns each final view reference once and
 * forwards the root and observable field count to ViewDataBinding. setViewModel is abstract, and
 * no getter is declared.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.renvolia.framework.mvvvm.view.AIMImageView;
import com.renvolia.framework.mvvvm.view.AIMPlayAndProgressButton;
import com.renvolia.framework.mvvvm.view.AimTextView;
import com.renvolia.templateapp.viewmodel.adapter.home.veltario.items.od.VeltaRioODItemVM;

public abstract class VeltaRioODItemBinding2 extends ViewDataBinding {
  public final AIMPlayAndProgressButton playButton;

  public final ImageView icon;

  public final AIMImageView thumbnail;

  public final ImageView badge;

  public final ConstraintLayout container;

  public final AimTextView titleView;

  public final AimTextView subtitleView;

  protected VeltaRioODItemVM viewModel;

  /**
   * icon and badge are both ImageView and the two text views share a type, so the argument order
   * matters even though a swap compiles.
   */
  protected VeltaRioODItemBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      AIMPlayAndProgressButton playButton, ImageView icon, AIMImageView thumbnail, ImageView badge,
      ConstraintLayout container, AimTextView titleView, AimTextView subtitleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.playButton = playButton;
    this.icon = icon;
    this.thumbnail = thumbnail;
    this.badge = badge;
    this.container = container;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
  }

  public abstract void setViewModel(VeltaRioODItemVM viewModel);
}
