/*
 * Abstract binding base for a news detail pager screen. It keeps the ViewPager2 passed in, plus a
 * fragment field and a view-model field that subclasses fill through the abstract setters.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.renvolia.templateapp.viewmodel.fragment.news.newsdetail.NewsDetailPagerFragmentVM;

public abstract class NewsDetailPagerFragmentBindingBase extends ViewDataBinding {

    // views
    public final ViewPager2 pager;
    /**
     * Stays null until setFragment stores a value.
     */
    protected Fragment fragment;
    protected NewsDetailPagerFragmentVM viewModel;

    protected NewsDetailPagerFragmentBindingBase(Object bindingComponent, View root, int localFieldCount,
            ViewPager2 pager) {
        super(bindingComponent, root, localFieldCount);
        this.pager = pager;
    }

    public abstract void setFragment(@Nullable Fragment fragment);

    public abstract void setViewModel(@Nullable NewsDetailPagerFragmentVM viewModel);
}
