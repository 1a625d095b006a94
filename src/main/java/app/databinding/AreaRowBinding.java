/*
 * Holds typed references to the five views of an area list row and to the row's AreaRowVM, and
 * leaves the actual binding work to a subclass such as AreaRowBindingImpl. The protected
 * constructor passes the binding component, root and observed-field count to ViewDataBinding, then
 * stores the views.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.renvolia.framework.mvvvm.view.AIMImageView;
import com.renvolia.framework.mvvvm.view.AimTextView;
import com.renvolia.templateapp.viewmodel.adapter.area.AreaRowVM;

@SuppressWarnings("all")
public abstract class AreaRowBinding extends ViewDataBinding {
	// fields
	@NonNull
	public final AIMImageView areaImage;
	@NonNull
	public final View rowView;
	@NonNull
	public final FrameLayout rowContainer;
	@NonNull
	public final LinearLayout infoLayout;
	@NonNull
	public final AimTextView titleText;
	// variables
	@Nullable protected AreaRowVM viewModel;

	protected AreaRowBinding(final Object bindingComponent, final View root,
			final int localFieldCount, @NonNull final AIMImageView areaImage,
			@NonNull final View rowView, @NonNull final FrameLayout rowContainer,
			@NonNull final LinearLayout infoLayout, @NonNull final AimTextView titleText) {
		super(bindingComponent, root, localFieldCount);
		this.areaImage = areaImage;
		this.rowView = rowView;
		this.rowContainer = rowContainer;
		this.infoLayout = infoLayout;
		this.titleText = titleText;
	}

	/**
	 * Null is accepted. In AreaRowBindingImpl this stores the model, marks flag 0x2 dirty and
	 * requests a rebind, so views update on the next executeBindings pass.
	 */
	public abstract void setViewModel(@Nullable AreaRowVM viewModel);
}
