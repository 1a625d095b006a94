/*
 * Abstract binding for a station switcher view that holds its container, station list and title
 * text, each stored once by the constructor. Concrete subclasses implement setViewModel.
 * getViewModel returns the protected field, which stays null until a subclass assigns it.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.renvolia.framework.mvvvm.view.AimTextView;
import com.renvolia.templateapp.view.view.StationSwitcherRecyclerView;
import com.renvolia.templateapp.viewmodel.view.StationSwitcherVM;

public abstract class StationSwitcherBinding extends ViewDataBinding {
    public final LinearLayout container;
    public final StationSwitcherRecyclerView stationList;
    public final AimTextView titleText;
    protected StationSwitcherVM mViewModel;

    protected StationSwitcherBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout container, StationSwitcherRecyclerView stationList, AimTextView titleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.stationList = stationList;
        this.titleText = titleText;
    }

    public abstract void setViewModel(StationSwitcherVM viewModel);

    public StationSwitcherVM getViewModel() {
        return mViewModel;
    }
}
