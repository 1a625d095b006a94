/*
 * Abstract binding with no view fields. It declares a ScheduleDayFragmentVM and a separate
 * LifecycleOwner variable, whose setters a subclass implements.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.renvolia.templateapp.viewmodel.fragment.schedule.scheduleday.ScheduleDayFragmentVM;

public abstract class ScheduleDayFragmentBinding extends ViewDataBinding {

    protected ScheduleDayFragmentVM mViewModel;
    /**
     * A layout variable held in its own field, apart from the owner given to setLifecycleOwner;
     * nothing here assigns it.
     */
    protected LifecycleOwner mLifecycleOwnerField;

    protected ScheduleDayFragmentBinding(Object _bindingComponent, View _root,
                                         int _localFieldCount
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setViewModel(@Nullable ScheduleDayFragmentVM viewModel);

    public abstract void setLifecycleOwnerField(@Nullable LifecycleOwner lifecycleOwnerField);
}
