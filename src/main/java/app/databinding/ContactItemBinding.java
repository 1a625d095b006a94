/*
 * Declares the abstract binding for one contact list item. It holds the image, container and title
 * views, and a bindable contact view model that a concrete subclass applies to those views when
 * setVm is called.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.renvolia.framework.mvvvm.view.AIMImageView;
import com.renvolia.framework.mvvvm.view.AimTextView;
import com.renvolia.templateapp.viewmodel.adapter.contacts.ContactVM;

public abstract class ContactItemBinding extends ViewDataBinding {

  @NonNull
  public final AIMImageView imageView;
  @NonNull
  public final FrameLayout container;
  @NonNull
  public final AimTextView titleView;
  @Bindable
  protected ContactVM vm;

  /**
   * Takes views the subclass has already found in the inflated layout; as final non-null fields
   * they stay fixed for the life of the binding.
   */
  protected ContactItemBinding(@Nullable final Object bindingComponent, @NonNull final View root,
      final int localFieldCount, final AIMImageView imageView, final FrameLayout container,
      final AimTextView titleView) {
    super(bindingComponent, root, localFieldCount);
    this.imageView = imageView;
    this.container = container;
    this.titleView = titleView;
  }

  public abstract void setVm(@Nullable ContactVM vm);
}
