/*
 * Holds the two public views of the areas layout, plus the view model and lifecycle owner fields
 * that AreasFragmentBinding writes in its setters and reads in executeBindings.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.renvolia.framework.mvvvm.view.AimTextView;
import com.renvolia.templateapp.viewmodel.fragment.areas.AreasFragmentVM;

public abstract class AreasFragmentBindingBase extends ViewDataBinding {
    public final View container;
    public final AimTextView titleText;
    @androidx.annotation.Nullable
    protected AreasFragmentVM mViewModel;

    protected AreasFragmentBindingBase(Object bindingComponent, View root, int localFieldCount, View container,
                                       AimTextView titleText) {
        // localFieldCount is the number of observable slots this binding can track;
        // AreasFragmentBinding passes 0.
        super(bindingComponent, root, localFieldCount);
        this.container = container;
        this.titleText = titleText;
    }

    public abstract void setViewLifecycleOwner(@androidx.annotation.Nullable LifecycleOwner lifecycleOwner);

    public abstract void setViewModel(@androidx.annotation.Nullable AreasFragmentVM viewModel);

    @androidx.annotation.Nullable
    protected LifecycleOwner mLifecycleOwner;
}
