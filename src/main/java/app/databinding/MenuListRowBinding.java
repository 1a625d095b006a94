/*
 * Abstract base for a menu row binding. It holds the icon and title views passed to its
 * constructor and a view-model field that only subclass setViewModel implementations write.
 */
package app.databinding;

import android.view.View;
import com.renvolia.framework.mvvvm.view.AIMImageView;
import com.renvolia.framework.mvvvm.view.AimTextView;
import menu.MenuViewModel;
import androidx.databinding.ViewDataBinding;

public abstract class MenuListRowBinding extends ViewDataBinding {

    public final AIMImageView iconView;

    public final AimTextView titleText;

    public MenuViewModel getViewModel() {
        return viewModel;
    }

    /**
     * Implementations must store the model in viewModel for getViewModel to return it.
     */
    public abstract void setViewModel(MenuViewModel viewModel);

    protected MenuViewModel viewModel;

    protected MenuListRowBinding(Object _bindingComponent, View _root, int _localFieldCount
        , AIMImageView iconView, AimTextView titleText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.iconView = iconView;
        this.titleText = titleText;
    }
}
