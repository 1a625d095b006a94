/*
 * Holds no view fields, only the two bindable variables of the other-apps fragment: an
 * OtherAppsFragmentVM and a LifecycleOwner. Both setters are left to a subclass.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.renvolia.templateapp.viewmodel.fragment.otherapps.OtherAppsFragmentVM;

@SuppressWarnings("all")
public abstract class OtherAppsFragmentBinding extends ViewDataBinding {
	// variables
	@Nullable protected OtherAppsFragmentVM viewModel;
	@Nullable protected androidx.lifecycle.LifecycleOwner lifecycleOwner;

	protected OtherAppsFragmentBinding(final Object bindingComponent, final View root,
			final int localFieldCount) {
		super(bindingComponent, root, localFieldCount);
	}

	public abstract void setViewModel(@Nullable OtherAppsFragmentVM viewModel);

	/**
	 * Null is accepted, and the stored owner is kept in the protected lifecycleOwner field.
	 */
	public abstract void setOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner);
}
