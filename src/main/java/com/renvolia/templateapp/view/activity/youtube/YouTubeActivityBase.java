/*
 * Injects an activity once through an activity component that is built lazily. The constructor
 * registers a listener, so inject runs as soon as the activity's context is available. The default
 * ViewModel factory is wrapped so ViewModels are created through the same component.
 */
package com.renvolia.templateapp.view.activity.youtube;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import app.base.BaseActivity;
import androidx.activity.contextaware.OnContextAvailableListener;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class YouTubeActivityBase extends BaseActivity implements GeneratedComponentManager<Object> {
  /**
   * Volatile, so the double-checked lock in getComponentManager can skip locking once the manager
   * is set.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object lock = new Object();

  private boolean injected = false;

  YouTubeActivityBase() {
    // Registered in the constructor, so the listener is already in place when the activity reports
    // its context.
    registerContextListener();
  }

  public final ActivityComponentManager getComponentManager() {
    if (componentManager == null) {
      synchronized (lock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected void inject() {
    // The flag ensures that repeated context callbacks or direct calls inject only once.
    if (!injected) {
      injected = true;
      ((YouTubeActivityInjector) generatedComponent()).injectYouTubeActivity((YouTubeActivity) UnsafeCasts.unsafeCast(this));
    }
  }

  // Ensure that we are always injected into the containing context
  private void registerContextListener() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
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
