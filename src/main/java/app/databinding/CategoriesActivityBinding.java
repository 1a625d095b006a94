/*
 * Exposes the app bar, action button, content container and toolbar of the categories screen as
 * public final fields, along with the CategoriesActivityVM they are bound to. The protected
 * constructor forwards the binding component, root and observed-field count to ViewDataBinding
 * before storing the views. A subclass supplies setViewModel, while getViewModel returns the field
 * as it currently stands.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.renvolia.framework.mvvvm.view.AIMToolbar;
import com.renvolia.framework.mvvvm.view.AimButton;
import com.renvolia.templateapp.viewmodel.activity.categories.CategoriesActivityVM;

@SuppressWarnings("all")
public abstract class CategoriesActivityBinding extends ViewDataBinding {
	// fields
	@NonNull
	public final AppBarLayout appBar;
	@NonNull
	public final AimButton actionButton;
	@NonNull
	public final FrameLayout contentContainer;
	@NonNull
	public final AIMToolbar toolbar;
	// variables
	@Nullable protected CategoriesActivityVM viewModel;

	protected CategoriesActivityBinding(final Object bindingComponent, final View root,
			final int localFieldCount, @NonNull final AppBarLayout appBar,
			@NonNull final AimButton actionButton,
			@NonNull final FrameLayout contentContainer, @NonNull final AIMToolbar toolbar) {
		super(bindingComponent, root, localFieldCount);
		this.appBar = appBar;
		this.actionButton = actionButton;
		this.contentContainer = contentContainer;
		this.toolbar = toolbar;
	}

	public abstract void setViewModel(@Nullable CategoriesActivityVM viewModel);

	@Nullable
	public CategoriesActivityVM getViewModel() {
		// This returns null until a subclass's setViewModel has stored a model.
		return viewModel;
	}
}
