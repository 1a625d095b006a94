/*
 * Builds consent controllers from seven injected providers. get() takes one value from each
 * provider and hands them to the static provide(), which passes them in the same order to the
 * controller's constructor. create() only wraps the factory's constructor. The factory holds
 * nothing but the providers, so every get() constructs a new controller; whether the dependencies
 * themselves are shared depends on the providers.
 */
package app.consent3;

import diagnostics.Reporter;

import javax.inject.Provider;

public final class ConsentControllerFactory implements Provider<ConsentController> {
  private final Provider<AppConfig> appConfigProvider;

  private final Provider<Store> storeProvider;

  private final Provider<Tracker> trackerProvider;

  private final Provider<Reporter> reporterProvider;

  private final Provider<UserIdStore> userIdStoreProvider;

  private final Provider<Formatter> formatterProvider;

  private final Provider<ErrorHandler> errorHandlerProvider;

  public ConsentControllerFactory(Provider<AppConfig> appConfigProvider, Provider<Store> storeProvider,
      Provider<Tracker> trackerProvider, Provider<Reporter> reporterProvider,
      Provider<UserIdStore> userIdStoreProvider, Provider<Formatter> formatterProvider,
      Provider<ErrorHandler> errorHandlerProvider) {
    this.appConfigProvider = appConfigProvider;
    this.storeProvider = storeProvider;
    this.trackerProvider = trackerProvider;
    this.reporterProvider = reporterProvider;
    this.userIdStoreProvider = userIdStoreProvider;
    this.formatterProvider = formatterProvider;
    this.errorHandlerProvider = errorHandlerProvider;
  }

  public static ConsentControllerFactory create(Provider<AppConfig> appConfigProvider,
      Provider<Store> storeProvider, Provider<Tracker> trackerProvider,
      Provider<Reporter> reporterProvider, Provider<UserIdStore> userIdStoreProvider,
      Provider<Formatter> formatterProvider, Provider<ErrorHandler> errorHandlerProvider) {
    return new ConsentControllerFactory(appConfigProvider, storeProvider, trackerProvider, reporterProvider, userIdStoreProvider, formatterProvider, errorHandlerProvider);
  }

  @Override
  public ConsentController get() {
    // Java evaluates the arguments left to right, so the providers are called in this order. If
    // one of them throws, the later ones are never called and no controller is built.
    return provide(appConfigProvider.get(), storeProvider.get(), trackerProvider.get(), reporterProvider.get(), userIdStoreProvider.get(), formatterProvider.get(), errorHandlerProvider.get());
  }

  /**
   * All seven parameter types differ, so swapping two arguments here or in get() fails to compile
   * instead of wiring a dependency into the wrong slot.
   */
  public static ConsentController provide(AppConfig appConfig, Store store, Tracker tracker,
      Reporter reporter, UserIdStore userIdStore, Formatter formatter,
      ErrorHandler errorHandler) {
    return new ConsentController(appConfig, store, tracker, reporter, userIdStore, formatter, errorHandler);
  }
}
