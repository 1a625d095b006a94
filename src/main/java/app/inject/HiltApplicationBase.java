/*
 * Holds the Hilt application component in an ApplicationComponentManager, whose supplier builds it
 * from DaggerAppComponent with an ApplicationProvider wrapping this instance. generatedComponent
 * hands out that component, and injectIfNeeded casts it to ApplicationInjector to inject this
 * object before the base onCreate runs.
 */
package app.inject;

import com.valdavio.replicapp.kebuena.Application;

import app.core4.BaseApplication;
import application.module.ApplicationProvider;
import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Application base that builds the application component and injects the application once.
 */
public abstract class HiltApplicationBase extends BaseApplication implements GeneratedComponentManager<Object> {
	private final ApplicationComponentManager componentManager = new ApplicationComponentManager(new ComponentSupplier() {
		@Override
		public Object get() {
			return DaggerAppComponent.builder().applicationModule(new ApplicationProvider(HiltApplicationBase.this)).build();
		}
	});

	private boolean injected = false;
	protected void injectIfNeeded() {
		if (!injected) {
			// Setting the flag before injecting means a repeat call made during injection returns
			// at once instead of injecting twice.
			injected = true;
			((ApplicationInjector) generatedComponent())
					.injectApplication((Application) UnsafeCasts.unsafeCast(this));
		}
	}

	@Override
	public void onCreate() {
		// Injecting first means fields are already set while BaseApplication.onCreate runs.
		injectIfNeeded();
		super.onCreate();
	}

	/**
	 * Returns the manager that holds the application component.
	 */
	public final ApplicationComponentManager getComponentManager() {
		return componentManager;
	}

	@Override
	public final Object generatedComponent() {
		return getComponentManager().generatedComponent();
	}
}
