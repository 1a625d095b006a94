/*
 * Holds the header and item list of a home section with its VeltaRioVM and a LifecycleOwner. The
 * header has a more button and a title, and the content is shown in a VeltaRioItemRecyclerView.
 * The protected constructor hands the binding component, root and observed-field count to
 * ViewDataBinding before storing the five views. A subclass must implement both setters.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.renvolia.framework.mvvvm.view.AimTextView;
import com.renvolia.templateapp.view.view.VeltaRioItemRecyclerView;
import com.renvolia.templateapp.viewmodel.adapter.home.veltario.VeltaRioVM;

@SuppressWarnings("all")
public abstract class VeltaRioBinding3 extends ViewDataBinding {
	// fields
	@NonNull
	public final ImageButton moreButton;
	@NonNull
	public final LinearLayout headerLayout;
	@NonNull
	public final ConstraintLayout contentLayout;
	/**
	 * The item list is its own recycler type, so the items inside it are bound by that view and
	 * not through this class's fields.
	 */
	@NonNull
	public final VeltaRioItemRecyclerView itemList;
	@NonNull
	public final AimTextView titleText;
	// variables
	@Nullable protected VeltaRioVM viewModel;
	@Nullable protected androidx.lifecycle.LifecycleOwner lifecycleOwner;

	protected VeltaRioBinding3(final Object bindingComponent, final View root,
			final int localFieldCount, @NonNull final ImageButton moreButton,
			@NonNull final LinearLayout headerLayout,
			@NonNull final ConstraintLayout contentLayout,
			@NonNull final VeltaRioItemRecyclerView itemList,
			@NonNull final AimTextView titleText) {
		super(bindingComponent, root, localFieldCount);
		this.moreButton = moreButton;
		this.headerLayout = headerLayout;
		this.contentLayout = contentLayout;
		this.itemList = itemList;
		this.titleText = titleText;
	}

	public abstract void setViewModel(@Nullable VeltaRioVM viewModel);

	/**
	 * Null is accepted. The owner is stored separately from the view model in the protected
	 * lifecycleOwner field.
	 */
	public abstract void setOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner);
}
