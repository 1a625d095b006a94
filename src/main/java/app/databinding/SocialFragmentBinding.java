/*
 * Abstract base for the social screen binding. It holds the swipe-to-refresh layout found in the
 * view, plus the lifecycle owner and SocialFragmentVM that a subclass applies through the two
 * abstract setters.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.renvolia.framework.mvvvm.view.AIMSwipeToRefreshLayout;
import com.renvolia.templateapp.viewmodel.fragment.social.SocialFragmentVM;

public abstract class SocialFragmentBinding extends ViewDataBinding {
  protected LifecycleOwner mLifecycleOwner;

  protected SocialFragmentVM mViewModel;

  public final AIMSwipeToRefreshLayout swipeRefreshLayout;

  /**
   * The refresh layout is stored once in a final field and stays fixed afterwards.
   */
  protected SocialFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AIMSwipeToRefreshLayout swipeRefreshLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  public abstract void setLifecycle(LifecycleOwner lifecycleOwner);

  public abstract void setViewModel(SocialFragmentVM viewModel);
}
