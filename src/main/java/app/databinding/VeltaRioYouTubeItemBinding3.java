/*
 * Abstract binding for a YouTube item. It keeps six views from its layout (logo, thumbnail,
 * content frame, player layout, info layout and title text) together with a VeltaRioYouTubeItemVM
 * that a subclass applies through setViewModel.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

import com.renvolia.framework.mvvvm.view.AIMImageView;
import com.renvolia.framework.mvvvm.view.AimTextView;
import com.renvolia.templateapp.viewmodel.adapter.home.veltario.items.youtube.VeltaRioYouTubeItemVM;

public abstract class VeltaRioYouTubeItemBinding3 extends ViewDataBinding {
  protected VeltaRioYouTubeItemVM mViewModel;

  public final ImageView logoImage;

  public final AIMImageView thumbnailImage;

  public final FrameLayout contentLayout;

  public final RelativeLayout playerLayout;

  public final LinearLayout infoLayout;

  public final AimTextView titleText;

  /**
   * The views arrive from the subclass in this parameter order. Each is stored in a final field,
   * so the six views stay fixed for the binding's life.
   */
  protected VeltaRioYouTubeItemBinding3(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView logoImage, AIMImageView thumbnailImage,
      FrameLayout contentLayout, RelativeLayout playerLayout, LinearLayout infoLayout,
      AimTextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.logoImage = logoImage;
    this.thumbnailImage = thumbnailImage;
    this.contentLayout = contentLayout;
    this.playerLayout = playerLayout;
    this.infoLayout = infoLayout;
    this.titleText = titleText;
  }

  public abstract void setViewModel(VeltaRioYouTubeItemVM viewModel);
}
