/*
 * Holds the views of one on-demand item inside a home section, together with its VeltaRioODItemVM.
 * The views are a play-and-progress button, a thumbnail, an image, a badge, the item's constraint
 * layout and title and subtitle text. The protected constructor passes the binding component, root
 * and observed-field count to ViewDataBinding, then stores each view argument in the field of the
 * same name. setViewModel is left to a subclass.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.renvolia.framework.mvvvm.view.AIMImageView;
import com.renvolia.framework.mvvvm.view.AIMPlayAndProgressButton;
import com.renvolia.framework.mvvvm.view.AimTextView;
import com.renvolia.templateapp.viewmodel.adapter.home.veltario.items.od.VeltaRioODItemVM;

@SuppressWarnings("all")
public abstract class VeltaRioOdItemBinding extends ViewDataBinding {
	// fields
	@NonNull
	public final AIMPlayAndProgressButton playButton;
	@NonNull
	public final ImageView thumbnail;
	/**
	 * thumbnail is a plain ImageView, while image uses AIMImageView, so any image-loading helper
	 * has to match the right type.
	 */
	@NonNull
	public final AIMImageView image;
	@NonNull
	public final ImageView badge;
	@NonNull
	public final ConstraintLayout itemLayout;
	@NonNull
	public final AimTextView titleText;
	@NonNull
	public final AimTextView subtitleText;
	// variables
	@Nullable protected VeltaRioODItemVM viewModel;

	protected VeltaRioOdItemBinding(final Object bindingComponent, final View root,
			final int localFieldCount, @NonNull final AIMPlayAndProgressButton playButton,
			@NonNull final ImageView thumbnail, @NonNull final AIMImageView image,
			@NonNull final ImageView badge, @NonNull final ConstraintLayout itemLayout,
			@NonNull final AimTextView titleText, @NonNull final AimTextView subtitleText) {
		super(bindingComponent, root, localFieldCount);
		this.playButton = playButton;
		this.thumbnail = thumbnail;
		this.image = image;
		this.badge = badge;
		this.itemLayout = itemLayout;
		this.titleText = titleText;
		this.subtitleText = subtitleText;
	}

	/**
	 * Null is accepted, and this class offers no getter for the stored model.
	 */
	public abstract void setViewModel(@Nullable VeltaRioODItemVM viewModel);
}
