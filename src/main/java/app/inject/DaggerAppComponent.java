package app.inject;

import com.valdavio.replicapp.kebuena.Application;

import app.ids.AppBootstrap;
import application.module.ApplicationModule;
import application.module.ApplicationProvider;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * The application component, in the form Dagger generates it: it holds the application from
 * {@link ApplicationModule} and the app's components (one per component) and injects them into the Application.
 */
final class DaggerAppComponent implements ApplicationInjector {
	private final Provider<AppBootstrap.AppComponents> appComponentsProvider;

	private DaggerAppComponent(final ApplicationProvider applicationModule) {
		this.appComponentsProvider = DoubleCheck.provider(new Provider<AppBootstrap.AppComponents>() {
			@Override
			public AppBootstrap.AppComponents get() {
				return new AppBootstrap.AppComponents(ApplicationModule.provideApplication(applicationModule));
			}
		});
	}

	static Builder builder() {
		return new Builder();
	}

	@Override
	public void injectApplication(Application application) {
		application.setAppComponents(appComponentsProvider.get());
	}

	static final class Builder {
		private ApplicationProvider applicationModule;

		private Builder() {
		}

		Builder applicationModule(ApplicationProvider applicationModule) {
			this.applicationModule = Preconditions.checkNotNull(applicationModule);
			return this;
		}

		ApplicationInjector build() {
			Preconditions.checkBuilderRequirement(applicationModule, ApplicationProvider.class);
			return new DaggerAppComponent(applicationModule);
		}
	}
}
