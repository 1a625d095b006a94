/*
 * Base for the favourite-tracks fragment binding. It keeps a FavouriteTracksFragmentVM and a
 * LifecycleOwner, both set by subclasses through the two abstract setters.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.renvolia.templateapp.viewmodel.fragment.favouritetracks.FavouriteTracksFragmentVM;

public abstract class FavouriteTracksFragmentBinding extends ViewDataBinding {

    protected FavouriteTracksFragmentVM vm;

    protected androidx.lifecycle.LifecycleOwner lifecycleOwner;

    /**
     * Only forwards to ViewDataBinding; no view references are kept at this level.
     */
    protected FavouriteTracksFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setVm(FavouriteTracksFragmentVM vm);

    public abstract void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner);
}
