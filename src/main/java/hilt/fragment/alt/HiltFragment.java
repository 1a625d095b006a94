/*
 * Injects the concrete YouTubeDetailFragment once it is attached, using a component fetched from a
 * lazily created FragmentComponentManager. Both onAttach overloads first build a context wrapper
 * from the base context and then inject. getContext and the layout inflater hand out
 * FragmentComponentManager wrappers rather than the base contexts, and the default ViewModel
 * factory is passed through Hilt's fragment factory.
 */
package hilt.fragment.alt;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

/**
 * Base fragment that injects itself through its component when attached.
 */
public abstract class HiltFragment extends Fragment
        implements GeneratedComponentManager<Object> {
  /**
   * Volatile, so a thread that skips the lock in getComponentManager still sees a fully built
   * manager.
   */
  private volatile FragmentComponentManager componentManager;
  private final Object lock = new Object();
  private ContextWrapper contextWrapper;
  // When set, getContext() hands out the wrapper even if the base context is null.
  private boolean fixedContext;
  /**
   * Set before inject runs, so a repeat attach, or a later call after inject threw, never injects
   * again.
   */
  private boolean injected = false;

  HiltFragment(int contentLayoutId) {
    super(contentLayoutId);
  }

  private void ensureContextWrapper() {
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      fixedContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public Context getContext() {
    // fixedContext only turns true together with a non-null wrapper, so a null base context with
    // the flag set still returns that wrapper.
    if (super.getContext() == null && !fixedContext) {
      return null;
    }
    ensureContextWrapper();
    return contextWrapper;
  }
  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    ensureContextWrapper();
    injectIfNeeded();
  }
  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // Read before ensureContextWrapper, so the check compares against the activity behind a
    // wrapper from an earlier attach; a first attach passes because the wrapper is still null.
    ContextWrapper wrapper = contextWrapper;
    Preconditions.checkState(
        wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    ensureContextWrapper();
    injectIfNeeded();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Views inflated from here get a wrapper built from the inflater and this fragment instead of
    // the inflater's own context.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(
        this, super.getDefaultViewModelProviderFactory());
  }

  /**
   * Returns the {@link FragmentComponentManager} for this Fragment, creating it on first use.
   */
  public final FragmentComponentManager getComponentManager() {
    if (componentManager == null) {
      synchronized (lock) {
        // The second check inside the lock stops a thread that waited on the lock from replacing a
        // manager another thread just stored.
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  /**
   * Creates the {@link FragmentComponentManager} stored by {@link #getComponentManager}.
   */
  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  // Generated component interface:

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  /**
   * Injects this Fragment through its component, once.
   */
  protected void injectIfNeeded() {
    if (!injected) {
      // The casts below need the component to implement FragmentInjector and this object to be a
      // YouTubeDetailFragment; otherwise they throw ClassCastException.
      injected = true;
      ((FragmentInjector) generatedComponent())
          .inject(((YouTubeDetailFragment) UnsafeCasts.unsafeCast(this)));
    }
  }
}
