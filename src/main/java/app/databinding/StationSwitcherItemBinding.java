/*
 * Abstract binding for a station switcher list item. It holds one logo ImageView, exposes the
 * StationSwitcherItemVM through a getter and leaves the setter to a subclass.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.renvolia.templateapp.viewmodel.adapter.drawer.stationswitcher.StationSwitcherItemVM;

public abstract class StationSwitcherItemBinding extends ViewDataBinding {

    @NonNull
    public final ImageView logoView;
    /**
     * Null until a subclass setter stores a view model; getViewModel returns it as is.
     */
    protected StationSwitcherItemVM mViewModel;

    protected StationSwitcherItemBinding(Object _bindingComponent, View _root,
                                         int _localFieldCount, ImageView logoView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.logoView = logoView;
    }

    public abstract void setViewModel(@Nullable StationSwitcherItemVM viewModel);

    @Nullable
    public StationSwitcherItemVM getViewModel() {
        return mViewModel;
    }
}
