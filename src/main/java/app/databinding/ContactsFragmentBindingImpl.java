/*
 * Concrete binding for the contacts fragment layout, built on the androidx data binding library.
 * The constructor picks a root LinearLayout and a ContactsRecyclerView out of the inflated view,
 * then schedules a first binding. Each setter stores its value, sets its bit in mDirtyFlags and
 * requests a rebind. executeBindings later takes and clears the flags. If any bit was set, it
 * hands the view model's contacts and listener and the lifecycle owner to
 * ContactsRecyclerBindingAdapter.setContacts in one call. The setters, invalidateAll,
 * hasPendingBindings and executeBindings read or write the flags only inside synchronized(this).
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.home.sections.ContactsHandler;
import app.home.sections.ContactsRecyclerBindingAdapter;
import app.contacts.Contact;
import app.ids.BR;

import com.renvolia.templateapp.viewmodel.fragment.contacts.ContactsFragmentVM;

import java.util.List;

  public class ContactsFragmentBindingImpl  extends ContactsFragmentBinding  {

      private static final  ViewDataBinding.IncludedLayouts sIncludes = null;
      private static final  android.util.SparseIntArray sViewsWithIds = null;
      // views
      private final  android.widget.LinearLayout rootLayout;
      private final  com.renvolia.templateapp.view.view.ContactsRecyclerView contactsList;
      // bit 0: lifecycle owner changed, bit 1: viewModel changed, bit 2: invalidate all
      private long mDirtyFlags;

    public ContactsFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // mapBindings collects the 2 bound views into the array: the root LinearLayout at index 0
        // and the recycler view at index 1.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
      }
    private  ContactsFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root
     , Object[] bindings) {
        // A local field count of zero means no observable fields are tracked, so only the setters
        // and invalidateAll schedule a rebind.
        super(bindingComponent, root, 0);
         this.mDirtyFlags = 0xffffffffffffffffL;
      this.rootLayout = (android.widget.LinearLayout) bindings[0];
      // Clears the marker tag by which mapBindings found this view.
      this.rootLayout.setTag(null);
      this.contactsList = (com.renvolia.templateapp.view.view.ContactsRecyclerView) bindings[1];
      this.contactsList.setTag(null);
       // Links the root view to this binding object so it can later be looked up from the view.
       setRootTag(root);
      // initialize
    invalidateAll();
     }

    @Override
    public void invalidateAll() {
      synchronized(this) {
          // Setting only bit 2 is enough, because executeBindings tests the mask 0x7, and any of
          // the three bits leads to a full pass.
          mDirtyFlags = 0x4L;
      }
      requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
      synchronized(this) {
          // This is true from any setter or invalidateAll call until the next executeBindings
          // clears the flags.
          if (mDirtyFlags != 0) {
              return true;
          }
      }
      return false;
    }

    @Override
    protected boolean onFieldChange(int variableId , Object variable, int localFieldId) {
      switch(localFieldId) {
        // No observable fields are registered, so every field change is reported as not handled.
        case 0 :
            return false;
      }
      return false;
    }

    @Override
    public void setViewLifecycleOwner(androidx.lifecycle.LifecycleOwner viewLifecycleOwner) {
        this.mViewLifecycleOwner = viewLifecycleOwner;
        synchronized(this) {
            // The bit is recorded before the rebind request, so the pass that runs sees that the
            // owner changed.
            mDirtyFlags |= 0x1L;
        }
        // Tells listeners observing this binding that the lifecycleOwner variable changed.
        notifyPropertyChanged(BR.lifecycleOwner);
        super.requestRebind();
    }
        @Override
    public void setViewModel(ContactsFragmentVM viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }
          

    @Override
    protected void executeBindings() {
      long flags = 0;

      synchronized(this) {
          // Taking and clearing the flags under one lock means a setter that runs during this pass
          // sets a fresh bit for the next pass instead of being lost.
          flags = mDirtyFlags;
          mDirtyFlags = 0;
      }
      androidx.lifecycle.LifecycleOwner viewLifecycleOwner = this.mViewLifecycleOwner;
      ContactsFragmentVM viewModel = this.mViewModel;
      List<Contact> contacts = null;
      ContactsHandler listener = null;

      // Mask 0x7 covers all three bits. For example, flags 0x1 (only the owner changed) still
      // re-reads both values from the view model.
      if ((flags & 0x7L) != 0) {

              // With a null view model, contacts and listener stay null, and those nulls are what
              // the adapter receives.
              if (viewModel != null) {
                listener = viewModel.getContactListener();
                contacts = viewModel.getContacts();
              }
      }
      if ((flags & 0x7L) != 0) {
        // All three values go into one call, so a change to any one of them rebinds the list with
        // the current values of all three.
        ContactsRecyclerBindingAdapter.setContacts(this.contactsList, contacts, viewLifecycleOwner, listener);
      }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // An unknown variable id returns false, which tells the caller that this layout has no
        // such variable.
        boolean variableSet = true;
        if (app.ids.BR.lifecycleOwner == variableId) {
            setViewLifecycleOwner((androidx.lifecycle.LifecycleOwner) variable);
        } else if (app.ids.BR.viewModel == variableId) {
            setViewModel((ContactsFragmentVM) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
