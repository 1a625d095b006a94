/*
 * Holds an image and the aspect-ratio frame around it for one hero item, together with its
 * Image1VM. The constructor passes the binding component, root and observed-field count to
 * ViewDataBinding before keeping both views. Binding the model is left to a subclass through
 * setViewModel.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.renvolia.framework.mvvvm.view.AIMAspectRatioFrameLayout;
import com.renvolia.framework.mvvvm.view.AIMImageView;
import com.renvolia.templateapp.viewmodel.adapter.home.hero.image1.Image1VM;

@SuppressWarnings("all")
public abstract class Image1Binding extends ViewDataBinding {
	// fields
	@NonNull
	public final AIMImageView image;
	@NonNull
	public final AIMAspectRatioFrameLayout aspectFrame;
	// variables
	@Nullable protected Image1VM viewModel;

	protected Image1Binding(final Object bindingComponent, final View root,
			final int localFieldCount, @NonNull final AIMImageView image,
			@NonNull final AIMAspectRatioFrameLayout aspectFrame) {
		super(bindingComponent, root, localFieldCount);
		this.image = image;
		this.aspectFrame = aspectFrame;
	}

	/**
	 * Null is accepted, and this class exposes no getter for the stored model.
	 */
	public abstract void setViewModel(@Nullable Image1VM viewModel);
}
