/*
 * Abstract binding for a news item row. It keeps the logo image, thumbnail, content layout and
 * title text from the layout, with a VeltaRioNewsItemVM that a subclass applies through
 * setViewModel.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.renvolia.framework.mvvvm.view.AIMImageView;
import com.renvolia.framework.mvvvm.view.AimTextView;
import com.renvolia.templateapp.viewmodel.adapter.home.veltario.items.news.VeltaRioNewsItemVM;

public abstract class VeltaRioNewsItemBinding2 extends ViewDataBinding {
  protected VeltaRioNewsItemVM mViewModel;

  public final ImageView logoImage;

  public final AIMImageView thumbnailImage;

  public final LinearLayout contentLayout;

  public final AimTextView titleText;

  /**
   * All four views are final and assigned once, in the order the subclass passes them.
   */
  protected VeltaRioNewsItemBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView logoImage, AIMImageView thumbnailImage, LinearLayout contentLayout,
      AimTextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.logoImage = logoImage;
    this.thumbnailImage = thumbnailImage;
    this.contentLayout = contentLayout;
    this.titleText = titleText;
  }

  public abstract void setViewModel(VeltaRioNewsItemVM viewModel);
}
