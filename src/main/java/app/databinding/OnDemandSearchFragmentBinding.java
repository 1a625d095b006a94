/*
 * Abstract data-binding base for a search fragment layout: an image view, a relative root layout,
 * a linear content layout and three text views, plus protected slots for an
 * OnDemandSearchFragmentVM and a LifecycleOwner. The constructor forwards the binding component,
 * root view and observable-field count to ViewDataBinding and keeps the six views as final public
 * fields.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.renvolia.framework.mvvvm.view.AimTextView;
import com.renvolia.templateapp.viewmodel.fragment.ondemand.ondemandsearch.OnDemandSearchFragmentVM;

public abstract class OnDemandSearchFragmentBinding extends ViewDataBinding {
  protected OnDemandSearchFragmentVM mViewModel;

  protected LifecycleOwner mLifecycleOwner;

  public final ImageView imageView;

  public final RelativeLayout rootLayout;

  public final LinearLayout contentLayout;

  public final AimTextView titleText;

  public final AimTextView subtitleText;

  public final AimTextView emptyText;

  protected OnDemandSearchFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imageView, RelativeLayout rootLayout, LinearLayout contentLayout,
      AimTextView titleText, AimTextView subtitleText, AimTextView emptyText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageView = imageView;
    this.rootLayout = rootLayout;
    this.contentLayout = contentLayout;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.emptyText = emptyText;
  }

  /**
   * Abstract: each concrete binding of this layout decides how the view model reaches its views;
   * this base only provides mViewModel and mLifecycleOwner to hold it and the owner.
   */
  public abstract void setViewModel(OnDemandSearchFragmentVM viewModel);

  public abstract void bindLifecycleOwner(LifecycleOwner lifecycleOwner);
}
