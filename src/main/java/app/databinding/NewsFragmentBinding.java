/*
 * Abstract binding for a news screen layout with an app bar, a ViewPager2 pager, a search view and
 * a tab layout, bound to a NewsFragmentVM and a Fragment. Both variables get getters here, while
 * their setters are left to a concrete subclass.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.renvolia.framework.mvvvm.view.AIMSearchView;
import com.renvolia.framework.mvvvm.view.AIMTabLayout;
import com.renvolia.templateapp.viewmodel.fragment.news.NewsFragmentVM;

public abstract class NewsFragmentBinding extends ViewDataBinding {

    @NonNull
    public final AppBarLayout appBar;
    @NonNull
    public final ViewPager2 pager;
    @NonNull
    public final AIMSearchView searchView;
    @NonNull
    public final AIMTabLayout tabLayout;
    /**
     * Neither field is assigned in this class, so both getters return null until a subclass setter
     * stores a value.
     */
    protected NewsFragmentVM mViewModel;
    protected Fragment mFragment;

    protected NewsFragmentBinding(Object _bindingComponent, View _root,
                                  int _localFieldCount, AppBarLayout appBar,
                                  ViewPager2 pager,
                                  AIMSearchView searchView,
                                  AIMTabLayout tabLayout
    ) {
        // _localFieldCount is passed straight to ViewDataBinding, which sizes its observed-field
        // table from it.
        super(_bindingComponent, _root, _localFieldCount);
        this.appBar = appBar;
        this.pager = pager;
        this.searchView = searchView;
        this.tabLayout = tabLayout;
    }

    @Nullable
    public NewsFragmentVM getViewModel() {
        return mViewModel;
    }

    @Nullable
    public Fragment getFragment() {
        return mFragment;
    }

    public abstract void setViewModel(@Nullable NewsFragmentVM viewModel);

    public abstract void setFragment(@Nullable Fragment fragment);
}
