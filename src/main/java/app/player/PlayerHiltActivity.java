/*
 * Gives PlayerActivity a Hilt component and injects it once, when the activity's context first
 * becomes available. The component manager is created lazily with double-checked locking, and the
 * default view model factory is wrapped so Hilt's factories can supply view models.
 */
package app.player;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import app.base.BaseActivity;

import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.GeneratedComponentManager;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class PlayerHiltActivity extends BaseActivity implements GeneratedComponentManager<Object> {

    /**
     * Volatile, so a manager built by one thread under the lock is seen fully built by threads
     * that read it outside the lock.
     */
    private volatile ActivityComponentManager componentManager;
    private final Object componentLock = new Object();
    private boolean injected = false;

    PlayerHiltActivity() {
        // Registering in the constructor makes injection run when the context becomes available,
        // which ComponentActivity signals before onCreate, so subclass code sees injected members.
        registerInjectListener();
    }

    public final ActivityComponentManager getComponentManager() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    protected void inject() {
        // The flag limits injection to a single run, even if the context listener fires again.
        if (!injected) {
            injected = true;
            // The component from the manager must implement PlayerActivityInjector; otherwise this
            // cast throws.
            PlayerActivityInjector injector = (PlayerActivityInjector) generatedComponent();
            injector.injectActivity(((PlayerActivity) UnsafeCasts.unsafeCast(this)));
        }
    }

    /**
     * Creates the component manager. This method can be overridden to change the behavior of the
     * component manager.
     */
    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    private void registerInjectListener() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                inject();
            }
        });
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

}
