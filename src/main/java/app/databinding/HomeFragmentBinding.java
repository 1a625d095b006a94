/*
 * Declares the abstract binding for the home fragment layout. It exposes the add button,
 * coordinator layout, toolbar, a custom recycler view and the nested binding of the app bar hero
 * layout. A concrete subclass supplies these through the constructor, and applies the lifecycle
 * owner and the view model it receives through its two abstract setters.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.renvolia.framework.mvvvm.view.AIMFloatingActionButton;
import com.renvolia.templateapp.view.view.VeltaRioRecyclerView;
import com.renvolia.templateapp.viewmodel.fragment.home.HomeFragmentVM;

public abstract class HomeFragmentBinding extends ViewDataBinding {

    @NonNull
    public final AIMFloatingActionButton addButton;
    @NonNull
    public final CoordinatorLayout coordinatorLayout;
    /**
     * This is the binding of an included layout rather than a plain view, so that layout's own
     * views are reached through it.
     */
    @NonNull
    public final HomeHeroBinding3 appBarBinding;
    @NonNull
    public final VeltaRioRecyclerView veltaRio;
    @NonNull
    public final Toolbar toolbar;
    /**
     * Kept as a bindable field next to vm; the concrete subclass fills it through
     * bindLifecycleOwner.
     */
    @Bindable
    protected LifecycleOwner lifecycleOwner;
    @Bindable
    protected HomeFragmentVM vm;

    protected HomeFragmentBinding(@Nullable final Object bindingComponent, @NonNull final View root,
                                  final int localFieldCount, final AIMFloatingActionButton addButton, final CoordinatorLayout coordinatorLayout,
                                  final HomeHeroBinding3 appBarBinding, final VeltaRioRecyclerView veltaRio, final Toolbar toolbar) {
        super(bindingComponent, root, localFieldCount);
        this.addButton = addButton;
        this.coordinatorLayout = coordinatorLayout;
        this.appBarBinding = appBarBinding;
        this.veltaRio = veltaRio;
        this.toolbar = toolbar;
    }

    public abstract void bindLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner);

    public abstract void setVm(@Nullable HomeFragmentVM vm);
}
