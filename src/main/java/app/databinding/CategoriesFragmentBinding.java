/*
 * Abstract base for the categories screen binding. It holds the header view, the topic list and
 * the title text taken from the layout, plus the lifecycle owner and view model that a subclass
 * turns into view state.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.renvolia.framework.mvvvm.view.AimTextView;
import com.renvolia.templateapp.view.view.CategoriesRecyclerView;
import com.renvolia.templateapp.viewmodel.fragment.categories.CategoriesFragmentVM;

public abstract class CategoriesFragmentBinding extends ViewDataBinding {
  protected LifecycleOwner mLifecycleOwner;

  protected CategoriesFragmentVM mViewModel;

  public final View headerView;

  public final CategoriesRecyclerView categoriesRecyclerView;

  public final AimTextView titleText;

  /**
   * Takes the three views the subclass has already located. The fields are final, so the set of
   * views stays fixed for the binding's life.
   */
  protected CategoriesFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View headerView, CategoriesRecyclerView categoriesRecyclerView, AimTextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.headerView = headerView;
    this.categoriesRecyclerView = categoriesRecyclerView;
    this.titleText = titleText;
  }

  public abstract void setLifecycle(LifecycleOwner lifecycleOwner);

  public abstract void setViewModel(CategoriesFragmentVM viewModel);
}
