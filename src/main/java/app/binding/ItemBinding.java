/*
 * Base for bindings driven by a PinViewModel; subclasses read the protected model when rebinding
 * and implement its setter.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.pin.PinViewModel;

public abstract class ItemBinding extends ViewDataBinding {

    protected PinViewModel viewModel;

    protected ItemBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setViewModel(PinViewModel viewModel);
}
