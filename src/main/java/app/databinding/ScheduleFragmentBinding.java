/*
 * Declares the abstract binding for the schedule fragment, exposing an app bar, a tab layout and a
 * ViewPager2 pager. It keeps two bindable inputs, the hosting fragment and the schedule view
 * model. A concrete subclass receives them through setFragment and setVm and applies them to the
 * views.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.renvolia.framework.mvvvm.view.AIMTabLayout;
import com.renvolia.templateapp.viewmodel.fragment.schedule.ScheduleFragmentVM;

public abstract class ScheduleFragmentBinding extends ViewDataBinding {

    @NonNull
    public final AppBarLayout appBarLayout;
    @NonNull
    public final ViewPager2 pager;
    @NonNull
    public final AIMTabLayout tabLayout;
    @Bindable
    protected Fragment fragment;
    @Bindable
    protected ScheduleFragmentVM vm;

    /**
     * The subclass passes in the views it found in the inflated layout; they cannot be reassigned
     * afterwards.
     */
    protected ScheduleFragmentBinding(@Nullable final Object bindingComponent,
                                      @NonNull final View root, final int localFieldCount, final AppBarLayout appBarLayout,
                                      final ViewPager2 pager, final AIMTabLayout tabLayout) {
        super(bindingComponent, root, localFieldCount);
        this.appBarLayout = appBarLayout;
        this.pager = pager;
        this.tabLayout = tabLayout;
    }

    public abstract void setFragment(@Nullable Fragment fragment);

    public abstract void setVm(@Nullable ScheduleFragmentVM vm);
}
