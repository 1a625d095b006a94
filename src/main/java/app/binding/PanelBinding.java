/*
 * Base for bindings driven by a DebugViewModel; subclasses keep the model in mViewModel and
 * implement the abstract setter for it.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.debug.DebugViewModel;

public abstract class PanelBinding extends ViewDataBinding {

    protected DebugViewModel mViewModel;

    protected PanelBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setViewModel(DebugViewModel viewModel);

}
