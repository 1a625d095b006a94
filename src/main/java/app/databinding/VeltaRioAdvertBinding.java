/*
 * Binding base for an advert item with no views of its own; it keeps only a protected
 * VeltaRioAdvertVM that a subclass sets through setViewModel.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.renvolia.templateapp.viewmodel.adapter.home.veltario.items.advert.VeltaRioAdvertVM;

public abstract class VeltaRioAdvertBinding extends ViewDataBinding {

    protected VeltaRioAdvertVM viewModel;

    protected VeltaRioAdvertBinding(Object bindingComponent, View root,

        int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    public abstract void setViewModel(VeltaRioAdvertVM ViewModel);
}
