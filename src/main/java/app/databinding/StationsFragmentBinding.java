/*
 * Abstract data-binding base for the stations fragment layout. It holds a StationsFragmentVM and a
 * lifecycle owner, and a subclass must implement the setters that store them and bind them into
 * the views.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.renvolia.templateapp.viewmodel.fragment.stations.StationsFragmentVM;

  public abstract class StationsFragmentBinding  extends ViewDataBinding  {

      // variables
          protected StationsFragmentVM mViewModel;
              protected androidx.lifecycle.LifecycleOwner mLifecycleOwner;

    protected StationsFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent,  _root,  _localFieldCount);
      
      }

      public abstract void setViewLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner);
          public abstract void setViewModel(StationsFragmentVM ViewModel);
      
}
