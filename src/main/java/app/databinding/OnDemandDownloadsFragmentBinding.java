package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.renvolia.templateapp.viewmodel.fragment.ondemand.ondemanddownloads.OnDemandDownloadsFragmentVM;

/**
 * Base binding for the on-demand downloads fragment. Subclasses store the view model and the
 * lifecycle owner.
 */
public abstract class OnDemandDownloadsFragmentBinding extends ViewDataBinding {

    protected OnDemandDownloadsFragmentVM vm;

    protected androidx.lifecycle.LifecycleOwner lifecycleOwner;

    protected OnDemandDownloadsFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setVm(OnDemandDownloadsFragmentVM vm);

    public abstract void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner);
}
