/*
 * Holds the image, list and two text views of a bottom-sheet layout as final fields, and declares
 * setters for a view model and a lifecycle owner. How a new value is stored and when the views
 * rebind is left to a concrete subclass.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.renvolia.framework.mvvvm.view.AIMImageView;
import com.renvolia.framework.mvvvm.view.AimTextView;
import com.renvolia.templateapp.view.view.ActionBottomSheetRecyclerView;
import com.renvolia.templateapp.viewmodel.fragment.actionbottomsheet.ActionBottomSheetFragmentVM;

public abstract class ActionBottomSheetBinding extends ViewDataBinding {

    // views
    public final AIMImageView imageView;
    public final ActionBottomSheetRecyclerView recyclerView;
    public final AimTextView titleView;
    public final AimTextView subtitleView;
    /**
     * Kept for subclasses; the setters are abstract, so this class never assigns owner or
     * viewModel itself.
     */
    protected LifecycleOwner owner;
    protected ActionBottomSheetFragmentVM viewModel;

    /**
     * The first three arguments go unchanged to ViewDataBinding, and each view is stored once; the
     * final fields cannot be reassigned later.
     */
    protected ActionBottomSheetBinding(Object bindingComponent, View root,

        int localFieldCount, AIMImageView imageView, ActionBottomSheetRecyclerView recyclerView,
        AimTextView titleView, AimTextView subtitleView) {
        super(bindingComponent, root, localFieldCount);
        this.imageView = imageView;
        this.recyclerView = recyclerView;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
    }

    public abstract void setViewModel(ActionBottomSheetFragmentVM ViewModel);

    /**
     * Sets the owner.
     *
     * @param Owner the owner to set
     */
    public abstract void setOwner(LifecycleOwner Owner);
}
