/*
 * Abstract base for the schedule detail pager binding; it holds only the view model, whose setter
 * the concrete binding provides.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.renvolia.templateapp.viewmodel.fragment.schedule.scheduledetail.ScheduleDetailPagerFragmentVM;

public abstract class ScheduleDetailPagerBinding extends ViewDataBinding {

    protected ScheduleDetailPagerFragmentVM viewModel;

    /**
     * localFieldCount is passed on unchanged to ViewDataBinding.
     */
    protected ScheduleDetailPagerBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    public abstract void setViewModel(ScheduleDetailPagerFragmentVM ViewModel);
}
