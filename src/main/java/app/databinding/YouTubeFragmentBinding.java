/*
 * Holds the app bar, a ViewPager2 and an AIMTabLayout for the YouTube fragment, with two bindable
 * variables: the YouTubeFragmentVM and the hosting Fragment. The constructor forwards the binding
 * component, root and observed-field count to ViewDataBinding before storing the views. Both
 * setters are left to a subclass.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.renvolia.framework.mvvvm.view.AIMTabLayout;
import com.renvolia.templateapp.viewmodel.fragment.youtube.YouTubeFragmentVM;

@SuppressWarnings("all")
public abstract class YouTubeFragmentBinding extends ViewDataBinding {
	// fields
	@NonNull
	public final AppBarLayout appBar;
	@NonNull
	public final ViewPager2 viewPager;
	@NonNull
	public final AIMTabLayout tabLayout;
	// variables
	@Nullable protected YouTubeFragmentVM viewModel;
	/**
	 * The Fragment is held as a bindable variable beside the model, and a subclass stores it
	 * through setFragment.
	 */
	@Nullable protected Fragment fragment;

	protected YouTubeFragmentBinding(final Object bindingComponent, final View root,
			final int localFieldCount, @NonNull final AppBarLayout appBar,
			@NonNull final ViewPager2 viewPager, @NonNull final AIMTabLayout tabLayout) {
		super(bindingComponent, root, localFieldCount);
		this.appBar = appBar;
		this.viewPager = viewPager;
		this.tabLayout = tabLayout;
	}

	public abstract void setViewModel(@Nullable YouTubeFragmentVM viewModel);

	/**
	 * Null is accepted. Like setViewModel, this only declares the setter for a subclass to
	 * implement.
	 */
	public abstract void setFragment(@Nullable Fragment fragment);
}
