/*
 * Abstract data-binding base for a layout with an image close button, a linear layout, a
 * constraint container, an item RecyclerView and a header text, plus protected slots for a
 * VeltaRioVM and a LifecycleOwner. The constructor forwards binding component, root and
 * observable-field count to ViewDataBinding and keeps the five views as final public fields.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.renvolia.framework.mvvvm.view.AIMImageButton;
import com.renvolia.framework.mvvvm.view.AimTextView;
import com.renvolia.templateapp.view.view.VeltaRioItemRecyclerView;
import com.renvolia.templateapp.viewmodel.adapter.home.veltario.VeltaRioVM;

public abstract class VeltaRioBinding2 extends ViewDataBinding {
  protected VeltaRioVM mViewModel;

  protected LifecycleOwner mLifecycleOwner;

  public final AIMImageButton closeButton;

  public final LinearLayout beltLayout;

  public final ConstraintLayout containerLayout;

  public final VeltaRioItemRecyclerView itemRecyclerView;

  public final AimTextView headerText;

  protected VeltaRioBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      AIMImageButton closeButton, LinearLayout beltLayout, ConstraintLayout containerLayout,
      VeltaRioItemRecyclerView itemRecyclerView, AimTextView headerText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closeButton = closeButton;
    this.beltLayout = beltLayout;
    this.containerLayout = containerLayout;
    this.itemRecyclerView = itemRecyclerView;
    this.headerText = headerText;
  }

  public abstract void setViewModel(VeltaRioVM viewModel);

  /**
   * Abstract like setViewModel: a concrete binding decides how the owner in mLifecycleOwner is
   * used, and nothing in this base reads either slot.
   */
  public abstract void bindLifecycleOwner(LifecycleOwner lifecycleOwner);
}
