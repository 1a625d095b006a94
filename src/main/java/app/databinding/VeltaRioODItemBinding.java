/*
 * Abstract data-binding base for an item layout: a play-and-progress button, three image views, a
 * constraint layout and two text views, with a protected slot for a VeltaRioODItemVM. The
 * constructor forwards the binding component, root and observable-field count to ViewDataBinding
 * and stores the seven views as final public fields.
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

public abstract class VeltaRioODItemBinding extends ViewDataBinding {
  protected VeltaRioODItemVM mViewModel;

  public final AIMPlayAndProgressButton playButton;

  public final ImageView thumbnailImage;

  public final AIMImageView artworkImage;

  public final ImageView badgeImage;

  public final ConstraintLayout itemLayout;

  public final AimTextView titleText;

  public final AimTextView subtitleText;

  protected VeltaRioODItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AIMPlayAndProgressButton playButton, ImageView thumbnailImage, AIMImageView artworkImage,
      ImageView badgeImage, ConstraintLayout itemLayout, AimTextView titleText,
      AimTextView subtitleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.playButton = playButton;
    this.thumbnailImage = thumbnailImage;
    this.artworkImage = artworkImage;
    this.badgeImage = badgeImage;
    this.itemLayout = itemLayout;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

  /**
   * This base never assigns mViewModel; each concrete binding must implement setViewModel and
   * decide how the item view model reaches these views.
   */
  public abstract void setViewModel(VeltaRioODItemVM viewModel);
}
