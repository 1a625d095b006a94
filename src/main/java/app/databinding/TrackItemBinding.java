/*
 * Carries only a TrackItemVM variable for a track row, with no view fields. The row's views are
 * reached through the root passed to ViewDataBinding.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.renvolia.templateapp.viewmodel.adapter.tracks.TrackItemVM;

@SuppressWarnings("all")
public abstract class TrackItemBinding extends ViewDataBinding {
	// variables
	@Nullable protected TrackItemVM viewModel;

	protected TrackItemBinding(final Object bindingComponent, final View root,
			final int localFieldCount) {
		super(bindingComponent, root, localFieldCount);
	}

	public abstract void setViewModel(@Nullable TrackItemVM viewModel);
}
