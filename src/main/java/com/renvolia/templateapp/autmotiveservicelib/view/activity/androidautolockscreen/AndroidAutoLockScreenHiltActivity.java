/*
 * Base for the lock-screen activity that connects it to Hilt injection. The constructor registers
 * a listener so that inject() runs once a context becomes available. inject() gets the generated
 * component, which getComponentManager() creates lazily and once per instance. It casts that
 * component to AndroidAutoLockScreenInjector and passes it the concrete
 * TAAndroidAutoLockScreenActivity. The default ViewModel factory is wrapped by Hilt's activity
 * factory.
 */
package com.renvolia.templateapp.autmotiveservicelib.view.activity.androidautolockscreen;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import com.renvolia.framework.androidauto.view.activity.androidautolockscreen.AndroidAutoLockScreenActivity;

import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.GeneratedComponentManager;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class AndroidAutoLockScreenHiltActivity extends AndroidAutoLockScreenActivity implements GeneratedComponentManager<Object> {

    /**
     * Volatile so the unlocked first null check in getComponentManager() never sees a partly built
     * manager published by another thread.
     */
    private volatile ActivityComponentManager componentManager;
    private final Object componentLock = new Object();
    /**
     * Set before injecting, so any later call to inject() does nothing.
     */
    private boolean injected = false;

    /**
     * Package-private, so only subclasses in this package can extend it.
     */
    AndroidAutoLockScreenHiltActivity() {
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
        if (!injected) {
            injected = true;
            AndroidAutoLockScreenInjector injector = (AndroidAutoLockScreenInjector) generatedComponent();
            // The cast requires this instance to be a TAAndroidAutoLockScreenActivity at runtime.
            injector.injectActivity(((TAAndroidAutoLockScreenActivity) UnsafeCasts.unsafeCast(this)));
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
