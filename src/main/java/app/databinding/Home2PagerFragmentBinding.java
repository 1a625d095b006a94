/*
 * Abstract data-binding base for a screen that pairs an AIMTabLayout with a ViewPager2. It also
 * holds two bindable variables, a Home2PagerFragmentVM and a Fragment. A generated subclass
 * supplies both views through the constructor and implements both setters.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.renvolia.framework.mvvvm.view.AIMTabLayout;
import com.renvolia.templateapp.viewmodel.fragment.home2pager.Home2PagerFragmentVM;

public abstract class Home2PagerFragmentBinding extends ViewDataBinding {
    @NonNull
    public final AIMTabLayout tabLayout;

    @NonNull
    public final ViewPager2 pager;

    @Bindable
    protected Home2PagerFragmentVM mViewModel;

    @Bindable
    protected Fragment mFragment;
    /**
     * pager comes before tabLayout in the argument list, the reverse of the field declarations, so
     * arguments must follow this order.
     */
    protected Home2PagerFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount, ViewPager2 pager,
                                        AIMTabLayout tabLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.pager = pager;
        this.tabLayout = tabLayout;
    }
    public abstract void setViewModel(@Nullable Home2PagerFragmentVM viewModel);
    public abstract void setFragment(@Nullable Fragment fragment);


}
