/*
 * Abstract binding base that holds the nullable ClickableItem view model for a generated subclass,
 * which decides in setViewModel how the value is stored.
 */
package app.databinding2;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.ui.clicks.ClickableItem;

public abstract class AndroidAutoLockScreenBinding extends ViewDataBinding {

    @Nullable
    protected ClickableItem mViewModel;

    protected AndroidAutoLockScreenBinding(Object component, View root, int localFieldCount) {
        super(component, root, localFieldCount);
    }
    public abstract void setViewModel(@Nullable ClickableItem viewModel);
}
