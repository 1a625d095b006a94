/*
 * Holds the fifteen views of an on-demand list item together with its ODListItemVM, leaving the
 * binding itself to a subclass. The views cover a play-and-progress button, a menu button, three
 * AIMImageView layers, a badge, several containers, both a vertical and a horizontal progress
 * panel, and title and subtitle text. The protected constructor first passes the binding
 * component, root and observed-field count to ViewDataBinding. It then copies each view argument
 * to the field of the same name.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.renvolia.framework.mvvvm.view.AIMHorizontalProgressPanel;
import com.renvolia.framework.mvvvm.view.AIMImageView;
import com.renvolia.framework.mvvvm.view.AIMPlayAndProgressButton;
import com.renvolia.framework.mvvvm.view.AIMVerticalProgressPanel;
import com.renvolia.framework.mvvvm.view.AimTextView;
import com.renvolia.templateapp.viewmodel.adapter.od.ODListItemVM;

@SuppressWarnings("all")
public abstract class OdListItemBinding4 extends ViewDataBinding {
	// fields
	@NonNull
	public final AIMPlayAndProgressButton playButton;
	@NonNull
	public final ImageButton menuButton;
	/**
	 * image, overlayImage and backgroundImage share the AIMImageView type and are told apart only
	 * by name, so each must be matched to the right constructor argument.
	 */
	@NonNull
	public final AIMImageView image;
	@NonNull
	public final AIMImageView overlayImage;
	@NonNull
	public final AIMImageView backgroundImage;
	@NonNull
	public final ImageView badge;
	@NonNull
	public final FrameLayout progressContainer;
	@NonNull
	public final RelativeLayout topLayout;
	@NonNull
	public final RelativeLayout bottomLayout;
	@NonNull
	public final FrameLayout thumbContainer;
	@NonNull
	public final RelativeLayout infoLayout;
	/**
	 * Both progress panels are held at once; choosing which one is shown is not done in this
	 * class.
	 */
	@NonNull
	public final AIMVerticalProgressPanel verticalProgress;
	@NonNull
	public final AIMHorizontalProgressPanel horizontalProgress;
	@NonNull
	public final AimTextView titleText;
	@NonNull
	public final AimTextView subtitleText;
	// variables
	@Nullable protected ODListItemVM viewModel;

	/**
	 * The parameters mirror the field order, and swapping two parameters of the same type would
	 * compile without error.
	 */
	protected OdListItemBinding4(final Object bindingComponent, final View root,
			final int localFieldCount, @NonNull final AIMPlayAndProgressButton playButton,
			@NonNull final ImageButton menuButton, @NonNull final AIMImageView image,
			@NonNull final AIMImageView overlayImage,
			@NonNull final AIMImageView backgroundImage, @NonNull final ImageView badge,
			@NonNull final FrameLayout progressContainer,
			@NonNull final RelativeLayout topLayout,
			@NonNull final RelativeLayout bottomLayout,
			@NonNull final FrameLayout thumbContainer,
			@NonNull final RelativeLayout infoLayout,
			@NonNull final AIMVerticalProgressPanel verticalProgress,
			@NonNull final AIMHorizontalProgressPanel horizontalProgress,
			@NonNull final AimTextView titleText, @NonNull final AimTextView subtitleText) {
		super(bindingComponent, root, localFieldCount);
		this.playButton = playButton;
		this.menuButton = menuButton;
		this.image = image;
		this.overlayImage = overlayImage;
		this.backgroundImage = backgroundImage;
		this.badge = badge;
		this.progressContainer = progressContainer;
		this.topLayout = topLayout;
		this.bottomLayout = bottomLayout;
		this.thumbContainer = thumbContainer;
		this.infoLayout = infoLayout;
		this.verticalProgress = verticalProgress;
		this.horizontalProgress = horizontalProgress;
		this.titleText = titleText;
		this.subtitleText = subtitleText;
	}

	/**
	 * Null is accepted, and this class offers no getter for the stored model.
	 */
	public abstract void setViewModel(@Nullable ODListItemVM viewModel);
}
