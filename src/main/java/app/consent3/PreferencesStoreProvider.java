/*
 * Supplies a Store by calling StoreModule.provideStore through a javax.inject Provider. The
 * constructor, or create, keeps the module and five dependency providers. Each get() resolves
 * SharedPreferences, VendorPurposeStore, AppConfig, Analytics and Environment2 in that order. It
 * forwards them to the static providePreferencesStore, which passes the module's Store through
 * Checks.checkNotNull. The Store is therefore built on whatever the preferences and repository
 * providers return on that call.
 */
package app.consent3;

import analytics.Analytics;

import android.content.SharedPreferences;

import checks.Checks;

import javax.inject.Provider;

/**
 * Supplies the {@link Store} provided by the {@link StoreModule}.
 */
public final class PreferencesStoreProvider implements Provider<Store> {
  private final StoreModule module;
  /**
   * Not cached here, so each get() asks this provider afresh before the module is called.
   */
  private final Provider<SharedPreferences> preferences;
  private final Provider<VendorPurposeStore> repository;
  private final Provider<AppConfig> config;
  private final Provider<Analytics> analytics;
  private final Provider<Environment2> environment;

  public PreferencesStoreProvider(
          StoreModule module,
          Provider<SharedPreferences> preferences,
          Provider<VendorPurposeStore> repository,
          Provider<AppConfig> config,
          Provider<Analytics> analytics,
          Provider<Environment2> environment) {
    this.module = module;
    this.preferences = preferences;
    this.repository = repository;
    this.config = config;
    this.analytics = analytics;
    this.environment = environment;
  }

  public static PreferencesStoreProvider create(
          StoreModule module,
          Provider<SharedPreferences> preferences,
          Provider<VendorPurposeStore> repository,
          Provider<AppConfig> config,
          Provider<Analytics> analytics,
          Provider<Environment2> environment) {
    return new PreferencesStoreProvider(module, preferences, repository, config, analytics, environment);
  }

  public static Store providePreferencesStore(
          StoreModule instance,
          SharedPreferences preferences,
          VendorPurposeStore repository,
          AppConfig config,
          Analytics analytics,
          Environment2 environment) {
    // The repository, a VendorPurposeStore, is passed second, right after the preferences,
    // matching the module method's parameter order.
    return Checks.checkNotNull(instance.provideStore(preferences, repository, config, analytics, environment));
  }

  @Override
  public Store get() {
    return providePreferencesStore(
          module,
          preferences.get(),
          repository.get(),
          config.get(),
          analytics.get(),
          environment.get());
  }
}
