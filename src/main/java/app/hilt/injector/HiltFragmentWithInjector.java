package app.hilt.injector;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

/**
 * Fragment that lazily owns a FragmentComponentManager and injects itself once on attach.
 * Subclasses must be SocialFragment, or injectOnce throws ClassCastException.
 */
public abstract class HiltFragmentWithInjector extends Fragment implements GeneratedComponentManager<Object>
{
	// Component manager, created lazily once per fragment.
	private volatile FragmentComponentManager componentManager;

	// Lock object for double-checked locking.
	private final Object componentLock = new Object();

	// Context wrapper created for this fragment by the component manager.
	private ContextWrapper contextWrapper;

	// When false, getContext() returns null while the fragment has no base context.
	private boolean isHiltContext;

	// Whether injection has already run; it must only run once.
	private boolean injected = false;

	HiltFragmentWithInjector(final int layoutId)
	{
		super(layoutId);
	}

	@Override
	public Context getContext()
	{
		// Returns null before any attach. After detach, it returns the old wrapper only when
		// isHiltContext is true.
		if (super.getContext() == null && !isHiltContext) return null;
		ensureComponentManager();
		return contextWrapper;
	}

	@Override
	public void onAttach(final Context context)
	{
		// Must come before ensureComponentManager so super.getContext() is non-null when the
		// wrapper is built.
		super.onAttach(context);
		ensureComponentManager();
		injectOnce();
	}

	@Override
	public LayoutInflater onGetLayoutInflater(final Bundle savedInstanceState)
	{
		final LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
		return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this));
	}

	/**
	 * Returns the {@link FragmentComponentManager}, creating it on first use.
	 */
	public final FragmentComponentManager getComponentManager()
	{
		if (componentManager == null)
		{
			// Create the component manager if not created already:
			synchronized (componentLock)
			{
				if (componentManager == null)
				{
					componentManager = createComponentManager();
				}
			}
		}
		return componentManager;
	}

	/**
	 * Creates the component manager. Subclasses may override this.
	 */
	protected FragmentComponentManager createComponentManager()
	{
		return new FragmentComponentManager(this);
	}

	/**
	 * Injects this fragment if not already injected.
	 */
	protected void injectOnce()
	{
		if (!injected)
		{
			// The flag is set before injecting, so a failed injection is never retried. It also
			// makes the other onAttach overload a no-op.
			injected = true;
			((ComponentInjector) generatedComponent()).injectComponent((SocialFragment
					) UnsafeCasts.unsafeCast(this));
		}
	}

	@Override
	public void onAttach(final Activity activity)
	{
		super.onAttach(activity);
		final ContextWrapper wrapper = contextWrapper;
		// Throws IllegalStateException if the fragment is reattached to a different activity than
		// its first wrapper's.
		Preconditions.checkState(
				wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
				"onAttach called multiple times with different Context! Hilt Fragments "
						+ "should not be retained.");
		ensureComponentManager();
		injectOnce();
	}

	@Override
	public Object generatedComponent()
	{
		return getComponentManager().generatedComponent();
	}

	@Override
	public ViewModelProvider.Factory getDefaultViewModelProviderFactory()
	{
		return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
	}

	private void ensureComponentManager()
	{
		if (contextWrapper == null)
		{
			// Built once and never reset, so a reattach reuses the first wrapper. The
			// onAttach(Activity) check depends on that.
			contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
			isHiltContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
		}
	}
}
