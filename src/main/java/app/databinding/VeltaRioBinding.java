/*
 * Holds the views of a section layout (a container, a content layout, title and subtitle text
 * views and an item recycler view) and slots for a VeltaRioVM and a LifecycleOwner. Subclasses
 * implement both setters and use the stored view model and owner in their own binding code.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.renvolia.framework.mvvvm.view.AimTextView;
import com.renvolia.templateapp.view.view.VeltaRioItemRecyclerView;
import com.renvolia.templateapp.viewmodel.adapter.home.veltario.VeltaRioVM;

public abstract class VeltaRioBinding extends ViewDataBinding {

    public final LinearLayout container;
    public final ConstraintLayout contentLayout;
    public final VeltaRioItemRecyclerView recyclerView;
    public final AimTextView subtitleView;
    public final AimTextView titleView;
    protected androidx.lifecycle.LifecycleOwner lifecycleOwner;
    protected VeltaRioVM vm;

    /**
     * Each view argument is stored in the final field of the same name, so the view references
     * stay fixed for the life of the binding.
     */
    protected VeltaRioBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout container, ConstraintLayout contentLayout, VeltaRioItemRecyclerView recyclerView, AimTextView subtitleView, AimTextView titleView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.contentLayout = contentLayout;
        this.recyclerView = recyclerView;
        this.subtitleView = subtitleView;
        this.titleView = titleView;
    }

    public abstract void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner);

    public abstract void setVm(VeltaRioVM vm);
}
