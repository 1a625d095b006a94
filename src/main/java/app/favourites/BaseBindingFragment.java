/*
 * Sets up Hilt for the favourite-tracks page. getContext and the layout inflater hand out a
 * context wrapped by FragmentComponentManager, and the component manager is created lazily, once.
 * Both onAttach overloads run initContext and then inject, and the injected flag stops the second
 * overload from injecting again. View models come from Hilt's fragment factory, which wraps the
 * default one.
 */
package app.favourites;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

/** The favourite-tracks page's Hilt base: attaches the fragment to the activity's fragment component and injects it. */
public abstract class BaseBindingFragment extends Fragment implements GeneratedComponentManager<Object> {
  private ContextWrapper contextWrapper;
  private boolean allowNullContext;
  /**
   * It is volatile for the double-checked creation in getComponentManager, which componentLock
   * guards.
   */
  private volatile FragmentComponentManager componentManager;
  private final Object componentLock = new Object();
  private boolean injected = false;

  protected BaseBindingFragment(int contentLayoutId) {
    super(contentLayoutId);
  }

  private void initContext() {
    // The wrapper is built once and kept, so a later attach reuses it; this is why
    // onAttach(Activity) checks that the activity is the same.
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      allowNullContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public Context getContext() {
    // Before attach the context stays null unless the get-context fix is disabled.
    if (super.getContext() == null && !allowNullContext) {
      return null;
    }
    initContext();
    return contextWrapper;
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initContext();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Views inflated through this inflater see the Hilt-wrapped context rather than the host's
    // own.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  /**
   * Returns the Hilt {@code FragmentComponentManager} for this {@link Fragment}.
   */
  public final FragmentComponentManager getComponentManager() {
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  /**
   * Creates the component manager.
   */
  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  /**
   * Inject the Fragment when the Fragment is attached.
   */
  protected void inject() {
    // The cast needs the concrete subclass to be FavouriteTracksFragment and the component to
    // implement FavouritesFragmentInjector; anything else fails with ClassCastException when the
    // fragment attaches.
    if (!injected) {
      // The flag is set before injecting, so the two onAttach overloads inject only once between
      // them.
      injected = true;
      ((FavouritesFragmentInjector) generatedComponent()).injectFavouriteTracksFragment(
          (FavouriteTracksFragment) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // A retained fragment must not be attached to a different activity.
    Preconditions.checkState(
        contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be "
            + "retained.");
    initContext();
    inject();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(
        this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final Object generatedComponent() {
    // The first call creates the component manager.
    return getComponentManager().generatedComponent();
  }
}
