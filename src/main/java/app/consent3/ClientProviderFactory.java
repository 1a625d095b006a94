/*
 * Turns ClientFactory.provideClient into a javax.inject Provider for Client. The constructor, or
 * the static create, stores the factory and seven dependency providers. Each get() resolves all
 * seven at that moment and forwards them to the static createClient. That method calls the factory
 * and passes the resulting Client through Checks.checkNotNull. createClient can also be called
 * directly when the dependencies are already resolved.
 */
package app.consent3;

import checks.Checks;

import javax.inject.Provider;

import scheduling.Scheduler;

/**
 * Supplies a {@link Client} built by the {@link ClientFactory} from the current dependencies.
 */
public final class ClientProviderFactory implements Provider<Client> {
  /**
   * Held directly rather than through a Provider, so every get() uses this same ClientFactory
   * instance.
   */
  private final ClientFactory clientFactory;
  private final Provider<AppConfig> config;
  private final Provider<DeviceInfo> deviceInfo;
  private final Provider<Store> store;
  private final Provider<NetworkInfo> networkInfo;
  private final Provider<UserSession> session;
  private final Provider<Tracker> tracker;
  private final Provider<Scheduler> scheduler;

  public ClientProviderFactory(
          ClientFactory clientFactory,
          Provider<AppConfig> config,
          Provider<DeviceInfo> deviceInfo,
          Provider<Store> store,
          Provider<NetworkInfo> networkInfo,
          Provider<UserSession> session,
          Provider<Tracker> tracker,
          Provider<Scheduler> scheduler) {
    this.clientFactory = clientFactory;
    this.config = config;
    this.deviceInfo = deviceInfo;
    this.store = store;
    this.networkInfo = networkInfo;
    this.session = session;
    this.tracker = tracker;
    this.scheduler = scheduler;
  }

  public static ClientProviderFactory create(
          ClientFactory clientFactory,
          Provider<AppConfig> config,
          Provider<DeviceInfo> deviceInfo,
          Provider<Store> store,
          Provider<NetworkInfo> networkInfo,
          Provider<UserSession> session,
          Provider<Tracker> tracker,
          Provider<Scheduler> scheduler) {
    return new ClientProviderFactory(clientFactory, config, deviceInfo, store, networkInfo, session, tracker, scheduler);
  }

  public static Client createClient(
          ClientFactory clientFactory,
          AppConfig config,
          DeviceInfo deviceInfo,
          Store store,
          NetworkInfo networkInfo,
          UserSession session,
          Tracker tracker,
          Scheduler scheduler) {
    return Checks.checkNotNull(clientFactory.provideClient(config, deviceInfo, store, networkInfo, session, tracker, scheduler));
  }

  @Override
  public Client get() {
    // Java evaluates arguments left to right, so on each call the providers are queried in the
    // order config, deviceInfo, store, networkInfo, session, tracker, scheduler. Nothing is kept
    // between calls.
    return createClient(
          clientFactory,
          config.get(),
          deviceInfo.get(),
          store.get(),
          networkInfo.get(),
          session.get(),
          tracker.get(),
          scheduler.get());
  }
}
