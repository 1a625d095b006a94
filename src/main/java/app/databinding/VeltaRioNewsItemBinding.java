/*
 * Abstract binding for a news item. It exposes an image, a thumbnail and a title view as final
 * fields, and holds a VeltaRioNewsItemVM that a subclass receives through setViewModel to drive
 * those views.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import com.renvolia.framework.mvvvm.view.AIMImageView;
import com.renvolia.framework.mvvvm.view.AimTextView;
import com.renvolia.templateapp.viewmodel.adapter.home.veltario.items.news.VeltaRioNewsItemVM;

public abstract class VeltaRioNewsItemBinding extends ViewDataBinding {
  public final ImageView image;

  public final AIMImageView thumbnail;

  public final AimTextView title;

  /**
   * Stays null until the subclass's setViewModel assigns it.
   */
  protected VeltaRioNewsItemVM mViewModel;

  protected VeltaRioNewsItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView image, AIMImageView thumbnail,
      AimTextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.image = image;
    this.thumbnail = thumbnail;
    this.title = title;
  }

  public abstract void setViewModel(VeltaRioNewsItemVM viewModel);
}
