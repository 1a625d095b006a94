/*
 * Abstract base fragment that lets Hilt inject Home2Fragment. On attach it wraps the host context
 * in a component context, lazily builds one FragmentComponentManager, and injects once by casting
 * the generated component to Home2FragmentInjector. getContext and the layout inflater both hand
 * out that component context, so views the fragment inflates see it, and ViewModels come from
 * Hilt's fragment factory.
 */
package app.home2;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class HiltFragment extends Fragment implements GeneratedComponentManager<Object> {

    private ContextWrapper componentContext;
    private final Object componentLock = new Object();
    private volatile FragmentComponentManager componentManager;
    /**
     * Both onAttach overloads call injectOnce, and AndroidX's onAttach(Context) also calls
     * onAttach(Activity), so this flag keeps injection to a single run.
     */
    private boolean injectionDone = false;
    /**
     * When true, getContext keeps returning the cached wrapper after the fragment's own context
     * has gone null.
     */
    private boolean parentAvailable;

    HiltFragment(final int contentLayoutId) {
        super(contentLayoutId);
    }

    private void ensureComponentContext() {
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            parentAvailable = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public Context getContext() {
        // Before the first attach the wrapper doesn't exist yet and the flag is still false, so
        // this returns null.
        if (super.getContext() == null && !parentAvailable) {
            return null;
        }

        ensureComponentContext();
        return componentContext;
    }

    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);
        ensureComponentContext();
        injectOnce();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(final Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    public final FragmentComponentManager getComponentManager() {
        // Double-checked locking; the field is volatile so that a second thread sees a fully built
        // manager.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    protected void injectOnce() {
        if (!injectionDone) {
            // The flag is set before the call, so an injection that throws is not retried on a
            // later attach.
            injectionDone = true;
            ((Home2FragmentInjector) generatedComponent()).injectHome2Fragment(UnsafeCasts.<Home2Fragment>unsafeCast(this));
        }
    }

    @Override
    public void onAttach(final Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = componentContext;
        // Rejects a re-attach to a different activity; on the first attach the wrapper is still
        // null, so the check passes.
        Preconditions.checkState(
                wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained.");
        ensureComponentContext();
        injectOnce();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
