/*
 * Abstract data-binding base for a layout with a frame layout and a ViewPager2, plus protected
 * slots for a HomeHeroVM and a LifecycleOwner. The constructor stores the two views as final
 * public fields; setViewModel and bindLifecycleOwner are left to a concrete subclass.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.viewpager2.widget.ViewPager2;

import com.renvolia.templateapp.viewmodel.view.HomeHeroVM;

public abstract class HomeHeroBinding extends ViewDataBinding {
  protected HomeHeroVM mViewModel;

  protected LifecycleOwner mLifecycleOwner;

  public final FrameLayout frameLayout;

  public final ViewPager2 heroPager;

  protected HomeHeroBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout frameLayout, ViewPager2 heroPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.frameLayout = frameLayout;
    this.heroPager = heroPager;
  }

  public abstract void setViewModel(HomeHeroVM viewModel);

  public abstract void bindLifecycleOwner(LifecycleOwner lifecycleOwner);
}
