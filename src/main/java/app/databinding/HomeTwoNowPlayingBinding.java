/*
 * Holds the views of a now-playing row and its HomeTwoNowPlayingVM. The views include a favourite
 * check box, play and menu buttons, artwork, an info layout, a progress container and two text
 * views. The protected constructor hands the binding component, root and observed-field count to
 * ViewDataBinding first, then stores the eight views. setViewModel is left to a subclass, and
 * getViewModel reads back whatever that subclass stored.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.renvolia.framework.mvvvm.view.AIMCheckBox;
import com.renvolia.framework.mvvvm.view.AIMImageButton;
import com.renvolia.framework.mvvvm.view.AimTextView;
import com.renvolia.templateapp.viewmodel.adapter.home.hero.home2nowplaying.HomeTwoNowPlayingVM;

@SuppressWarnings("all")
public abstract class HomeTwoNowPlayingBinding extends ViewDataBinding {
	// fields
	@NonNull
	public final AIMCheckBox favoriteCheckBox;
	/**
	 * playButton uses the AIMImageButton type, while menuButton is a plain ImageButton.
	 */
	@NonNull
	public final AIMImageButton playButton;
	@NonNull
	public final ImageButton menuButton;
	@NonNull
	public final ImageView artwork;
	@NonNull
	public final LinearLayout infoLayout;
	@NonNull
	public final FrameLayout progressContainer;
	@NonNull
	public final AimTextView titleText;
	@NonNull
	public final AimTextView subtitleText;
	// variables
	@Nullable protected HomeTwoNowPlayingVM viewModel;

	/**
	 * The arguments after localFieldCount are assigned in the same order to the fields of the same
	 * names.
	 */
	protected HomeTwoNowPlayingBinding(final Object bindingComponent, final View root,
			final int localFieldCount, @NonNull final AIMCheckBox favoriteCheckBox,
			@NonNull final AIMImageButton playButton, @NonNull final ImageButton menuButton,
			@NonNull final ImageView artwork, @NonNull final LinearLayout infoLayout,
			@NonNull final FrameLayout progressContainer, @NonNull final AimTextView titleText,
			@NonNull final AimTextView subtitleText) {
		super(bindingComponent, root, localFieldCount);
		this.favoriteCheckBox = favoriteCheckBox;
		this.playButton = playButton;
		this.menuButton = menuButton;
		this.artwork = artwork;
		this.infoLayout = infoLayout;
		this.progressContainer = progressContainer;
		this.titleText = titleText;
		this.subtitleText = subtitleText;
	}

	public abstract void setViewModel(@Nullable HomeTwoNowPlayingVM viewModel);

	@Nullable
	public HomeTwoNowPlayingVM getViewModel() {
		// This returns null until a subclass has stored a model through setViewModel.
		return viewModel;
	}
}
