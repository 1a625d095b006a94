/*
 * Base fragment that builds its dependency component lazily and injects itself once, on whichever
 * onAttach overload runs first. It wraps the host context so getContext and the layout inflater
 * hand out a context tied to this fragment's component. The component manager is created under a
 * lock on first use, and the wrapped context is created on the first attach or context request and
 * then reused. Injection casts this fragment to VideoFragments and passes it to the generated
 * component.
 */
package app.hilt.altfragment;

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

import dagger.hilt.android.flags.FragmentGetContextFix;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class HiltFragmentAlt extends Fragment implements GeneratedComponentManager<Object> {

    /**
     * Volatile so the unlocked null check in getComponentManager sees a fully built manager.
     */
    private volatile FragmentComponentManager componentManager;

    private final Object componentLock = new Object();
    private boolean injected = false;

    private ContextWrapper baseContext;
    private boolean hasBaseContext;

    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    public final FragmentComponentManager getComponentManager() {
        // Double-checked locking: the second check stops two threads that both saw null from
        // creating two managers.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    HiltFragmentAlt(int contentLayoutId) {
        super(contentLayoutId);
    }

    private void ensureContext() {
        // Built only once; hasBaseContext stores the Hilt flag check, which getContext uses to
        // keep returning the wrapper when the fragment's own context is null.
        if (baseContext == null) {
            baseContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            hasBaseContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public Context getContext() {
        // Stays null until attached, unless the context check allows otherwise.
        if (super.getContext() == null && !hasBaseContext) {
            return null;
        }
        ensureContext();
        return baseContext;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ensureContext();
        injectOnce();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // The inflater is cloned with a wrapper bound to this fragment, so views inflated through
        // it see that context.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    /**
     * Injects this fragment once.
     */
    protected void injectOnce() {
        // The flag is set before injecting, so a later onAttach call of either overload skips
        // injection.
        if (!injected) {
            injected = true;
            FragmentComponentInjector injector = (FragmentComponentInjector) generatedComponent();
            VideoFragments videoFragment = (VideoFragments) UnsafeCasts.unsafeCast(this);
            injector.inject(videoFragment);
        }
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The wrapped context must belong to this activity.
        ContextWrapper baseContext = this.baseContext;
        Preconditions.checkState(
                baseContext == null || FragmentComponentManager.findActivity(baseContext) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");

        ensureContext();
        injectOnce();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

}
