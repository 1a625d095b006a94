/*
 * Base for bindings that hold one SearchViewModel. Setting it, directly or through setVariable,
 * calls invalidateAll so the subclass rebinds everything.
 */
package app.tv.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.ids.BR;

import app.playback.SearchViewModel;

public abstract class ViewModelBinding extends ViewDataBinding {

    /**
     * View model
     */
    protected SearchViewModel viewModel;

    protected ViewModelBinding(Object component, View root, int numBindings) {
        super(component, root, numBindings);
    }

    public void setViewModel(SearchViewModel viewModel) {
        this.viewModel = viewModel;
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only BR.viewModel is accepted and other ids return false. A value of another type fails
        // the cast with a ClassCastException.
        if (variableId != BR.viewModel) {
            return false;
        }
        setViewModel((SearchViewModel) variable);
        return true;
    }
}
