/*
 * Gives a material bottom sheet dialog fragment its own Hilt fragment component and injects the
 * ActionBottomSheetFragment subclass when it attaches. Both onAttach overloads run initContext and
 * then inject, and the injected flag keeps injection to one pass when both fire. A component
 * manager, built lazily under double-checked locking, backs generatedComponent, and the context,
 * inflater and default view model factory all go through Hilt wrappers tied to this fragment.
 */
package app.actionsheet;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class HiltBottomSheetDialog extends BottomSheetDialogFragment
    implements GeneratedComponentManager<Object> {
  /**
   * Built once from the host context on the first initContext call; getContext returns it from
   * then on.
   */
  private ContextWrapper contextWrapper;

  /**
   * Holds the FragmentGetContextFix check; when true, getContext keeps returning the wrapper after
   * the host context becomes null.
   */
  private boolean contextInitialized;

  /**
   * Volatile so that the unlocked null check in getComponentManager sees a fully built manager.
   */
  private volatile FragmentComponentManager componentManager;

  private final Object componentLock = new Object();

  private boolean injected = false;

  private void initContext() {
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      contextInitialized = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public Context getContext() {
    // Before the first attach, the host context is null and the flag is false, so null is
    // returned.
    if (super.getContext() == null && !contextInitialized) {
      return null;
    }
    initContext();
    return contextWrapper;
  }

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

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initContext();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater result = super.onGetLayoutInflater(savedInstanceState);
    // Views inflated through this inflater get a context wrapper that carries this fragment's
    // component.
    return result.cloneInContext(FragmentComponentManager.createContextWrapper(result, this));
  }

  protected void inject() {
    if (!injected) {
      // The flag is set before injecting, so the other onAttach overload skips it; the cast
      // requires the runtime class to be ActionBottomSheetFragment.
      injected = true;
      ((DialogInjector) generatedComponent()).inject((ActionBottomSheetFragment) UnsafeCasts.unsafeCast(
          this));
    }
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrapper = contextWrapper;
    // Passes when no wrapper exists yet or the wrapper resolves to this same activity; attaching
    // to a different activity fails with this message.
    Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initContext();
    inject();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this) ;
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }
}
