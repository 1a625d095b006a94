package com.renvolia.templateapp.view.activity.ondemand;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import app.base.BaseActivity;
import androidx.activity.contextaware.OnContextAvailableListener;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

/**
 * The concrete subclass must be OnDemandActivity, since injection casts this to it without a
 * check.
 */
public abstract class HiltOnDemandActivity extends BaseActivity
      implements GeneratedComponentManager<Object> {
  // Generated component holder that holds the actual component.
  private volatile ActivityComponentManager componentManager;

  // Lock guarding the lazy creation of the component holder.
  private final Object componentManagerLock = new Object();

  // Whether the Hilt injection has run.
  private boolean injected = false;

  /**
   * This only registers the listener; injection itself runs later, once a context is available.
   */
  HiltOnDemandActivity() {
    // Injects as soon as a context is available.
    registerContextListener();
  }

  /**
   * Generated component holder for the activity, created lazily.
   */
  public final ActivityComponentManager getComponentManager() {
    // The volatile read skips the lock after creation, and the second check stops a racing thread
    // from making a second manager.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  /**
   * Performs the Hilt injection the first time it is called.
   */
  protected void injectIfNeeded() {
    // The flag is set before injecting, so a re-entrant call does nothing and a failed injection
    // is not retried.
    if (!injected) {
      injected = true;
      ((OnDemandActivityInjector) generatedComponent())
          .injectActivity(UnsafeCasts.unsafeCast(this));
    }
  }

  // Runs the injection once a context becomes available.
  private void registerContextListener() {
    addOnContextAvailableListener(
        new OnContextAvailableListener() {
          @Override
          public void onContextAvailable(Context context) {
            injectIfNeeded();
          }
        });
  }

  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt view models come from Hilt; others fall back to the superclass factory.
        return DefaultViewModelFactories.getActivityFactory(this,
                    super.getDefaultViewModelProviderFactory());
    }
}
