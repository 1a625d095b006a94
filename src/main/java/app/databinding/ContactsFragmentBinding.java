/*
 * Abstract data-binding base for the contacts fragment layout. It holds the contacts view model
 * and the view lifecycle owner, and a concrete subclass must implement both setters and push these
 * values into the layout's views.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.renvolia.templateapp.viewmodel.fragment.contacts.ContactsFragmentVM;

  public abstract class ContactsFragmentBinding  extends ViewDataBinding  {

      // variables
          protected ContactsFragmentVM mViewModel;
          /**
           * ContactsFragmentBindingImpl passes this owner, together with the view model's contacts
           * and listener, to the list's binding adapter.
           */
          protected androidx.lifecycle.LifecycleOwner mViewLifecycleOwner;

    protected ContactsFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent,  _root,  _localFieldCount);
      
      }

      public abstract void setViewLifecycleOwner(androidx.lifecycle.LifecycleOwner viewLifecycleOwner);
          public abstract void setViewModel(ContactsFragmentVM ViewModel);
      
}
