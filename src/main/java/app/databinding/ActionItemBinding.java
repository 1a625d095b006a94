/*
 * Abstract binding for an action item layout. It keeps the icon, container and label views as
 * final fields and holds an ItemStyleVM, which getViewModel reads back once a subclass's
 * setViewModel has assigned it.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.renvolia.framework.mvvvm.view.AimTextView;

import ui.belt.style.ItemStyleVM;

public abstract class ActionItemBinding extends ViewDataBinding {
  public final ImageView icon;

  public final LinearLayout container;

  public final AimTextView label;

  /**
   * Stays null, and getViewModel returns null, until a subclass assigns it.
   */
  protected ItemStyleVM mViewModel;

  protected ActionItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView icon, LinearLayout container,
      AimTextView label) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
    this.container = container;
    this.label = label;
  }

  public ItemStyleVM getViewModel() {
    return mViewModel;
  }

  public abstract void setViewModel(ItemStyleVM viewModel);
}
