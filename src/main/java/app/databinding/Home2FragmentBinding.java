/*
 * Gives typed access to the home-two fragment's views and carries two bindable variables, the
 * Home2FragmentVM and a LifecycleOwner. The header is held as the nested HomeHeroBinding of an
 * included layout, not as a plain view. The protected constructor stores all five references after
 * passing the binding component, root and observed-field count to ViewDataBinding. A subclass
 * implements both setters.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;

import com.renvolia.framework.mvvvm.view.AIMFloatingActionButton;
import com.renvolia.templateapp.view.view.VeltaRioRecyclerView;
import com.renvolia.templateapp.viewmodel.fragment.home2.Home2FragmentVM;

@SuppressWarnings("all")
public abstract class Home2FragmentBinding extends ViewDataBinding {
	// fields
	@NonNull
	public final AIMFloatingActionButton fab;
	@NonNull
	public final CoordinatorLayout coordinatorLayout;
	/**
	 * This is a binding of its own, so the included layout's views and variables are reached
	 * through this object rather than directly from this class.
	 */
	@NonNull
	public final HomeHeroBinding toolbarInclude;
	@NonNull
	public final VeltaRioRecyclerView veltaRio;
	@NonNull
	public final Toolbar toolbar;
	// variables
	@Nullable protected Home2FragmentVM viewModel;
	/**
	 * This is kept as a separate variable from the view model, and subclasses store it through
	 * setOwner.
	 */
	@Nullable protected androidx.lifecycle.LifecycleOwner lifecycleOwner;

	protected Home2FragmentBinding(final Object bindingComponent, final View root,
			final int localFieldCount, @NonNull final AIMFloatingActionButton fab,
			@NonNull final CoordinatorLayout coordinatorLayout,
			@NonNull final HomeHeroBinding toolbarInclude,
			@NonNull final VeltaRioRecyclerView veltaRio,
			@NonNull final Toolbar toolbar) {
		super(bindingComponent, root, localFieldCount);
		this.fab = fab;
		this.coordinatorLayout = coordinatorLayout;
		this.toolbarInclude = toolbarInclude;
		this.veltaRio = veltaRio;
		this.toolbar = toolbar;
	}

	public abstract void setViewModel(@Nullable Home2FragmentVM viewModel);

	/**
	 * This is declared next to setViewModel and is likewise left for a subclass to implement; null
	 * is accepted.
	 */
	public abstract void setOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner);
}
