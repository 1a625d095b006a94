/*
 * Base binding for a frequencies fragment layout. It holds a fragment manager and a fragment view
 * model as protected fields, and a subclass must implement their setters.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.renvolia.templateapp.viewmodel.fragment.frequencies.FrequenciesFragmentVM;

public abstract class FrequenciesFragmentBinding extends ViewDataBinding {
    protected androidx.fragment.app.FragmentManager mFragment;

    protected FrequenciesFragmentVM mViewModel;

    protected FrequenciesFragmentBinding(final Object _bindingComponent, final View _root, final int _localFieldCount
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setFragment(final androidx.fragment.app.FragmentManager fragment);

    public abstract void setViewModel(final FrequenciesFragmentVM viewModel);

}
