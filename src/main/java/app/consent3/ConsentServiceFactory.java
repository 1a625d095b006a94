/*
 * Builds consent services from ten injected providers. get() takes one value from each provider
 * and hands them to the static provide(), which passes them in the same order to the service's
 * constructor. create() only wraps the factory's constructor. The factory keeps nothing but the
 * providers, so every get() builds a new service, while whether the dependencies themselves are
 * shared is up to the providers.
 */
package app.consent3;

import analytics.Analytics;

import javax.inject.Provider;

public final class ConsentServiceFactory implements Provider<ConsentService> {
  private final Provider<NetworkInfo> networkInfoProvider;

  private final Provider<AppConfig> appConfigProvider;

  private final Provider<Store> storeProvider;

  private final Provider<Formatter> formatterProvider;

  private final Provider<UserSession> userSessionProvider;

  private final Provider<Environment2> environmentProvider;

  private final Provider<Database> databaseProvider;

  private final Provider<Analytics> analyticsProvider;

  private final Provider<Transition> transitionProvider;

  private final Provider<VendorPurposeStore> vendorPurposeStoreProvider;

  public ConsentServiceFactory(Provider<NetworkInfo> networkInfoProvider,
      Provider<AppConfig> appConfigProvider,
      Provider<Store> storeProvider,
      Provider<Formatter> formatterProvider,
      Provider<UserSession> userSessionProvider,
      Provider<Environment2> environmentProvider,
      Provider<Database> databaseProvider,
      Provider<Analytics> analyticsProvider,
      Provider<Transition> transitionProvider,
      Provider<VendorPurposeStore> vendorPurposeStoreProvider) {
    this.networkInfoProvider = networkInfoProvider;
    this.appConfigProvider = appConfigProvider;
    this.storeProvider = storeProvider;
    this.formatterProvider = formatterProvider;
    this.userSessionProvider = userSessionProvider;
    this.environmentProvider = environmentProvider;
    this.databaseProvider = databaseProvider;
    this.analyticsProvider = analyticsProvider;
    this.transitionProvider = transitionProvider;
    this.vendorPurposeStoreProvider = vendorPurposeStoreProvider;
  }

  public static ConsentServiceFactory create(Provider<NetworkInfo> networkInfoProvider,
      Provider<AppConfig> appConfigProvider,
      Provider<Store> storeProvider,
      Provider<Formatter> formatterProvider,
      Provider<UserSession> userSessionProvider,
      Provider<Environment2> environmentProvider,
      Provider<Database> databaseProvider,
      Provider<Analytics> analyticsProvider,
      Provider<Transition> transitionProvider,
      Provider<VendorPurposeStore> vendorPurposeStoreProvider) {
    return new ConsentServiceFactory(networkInfoProvider, appConfigProvider, storeProvider, formatterProvider, userSessionProvider, environmentProvider, databaseProvider, analyticsProvider, transitionProvider, vendorPurposeStoreProvider);
  }

  @Override
  public ConsentService get() {
    // The arguments are evaluated left to right, so the providers are called in this order. A
    // provider that throws stops the later ones from being called, and no service is built then.
    return provide(networkInfoProvider.get(), appConfigProvider.get(), storeProvider.get(), formatterProvider.get(), userSessionProvider.get(), environmentProvider.get(), databaseProvider.get(), analyticsProvider.get(), transitionProvider.get(), vendorPurposeStoreProvider.get());
  }

  /**
   * All ten parameter types differ, so swapping two arguments here or in get() fails to compile
   * instead of wiring a dependency into the wrong slot.
   */
  public static ConsentService provide(NetworkInfo networkInfo, AppConfig appConfig,
      Store store, Formatter formatter, UserSession userSession, Environment2 environment,
      Database database, Analytics analytics, Transition transition,
      VendorPurposeStore vendorPurposeStore) {
    return new ConsentService(networkInfo, appConfig, store, formatter, userSession, environment, database, analytics, transition, vendorPurposeStore);
  }
}
