/*
 * Adapts RepositoryModule.provideRepository to a javax.inject Provider of VendorPurposeStore. On
 * each get(), the AppConfig, Environment2 and PurposesTranslationsRepository providers are
 * resolved in that order. They are handed, with the stored module, to the static
 * provideRepository, which passes the result through Checks.checkNotNull.
 */
package app.consent3;

import checks.Checks;

import javax.inject.Provider;

/**
 * Supplies the {@link VendorPurposeStore} provided by the {@link RepositoryModule}.
 */
public final class RepositoryProvider implements Provider<VendorPurposeStore> {
  private final RepositoryModule module;
  private final Provider<AppConfig> config;
  private final Provider<Environment2> environment;
  /**
   * Typed as PurposesTranslationsRepository and passed as the third argument to the module's
   * provideRepository.
   */
  private final Provider<PurposesTranslationsRepository> validator;

  public RepositoryProvider(
          RepositoryModule module,
          Provider<AppConfig> config,
          Provider<Environment2> environment,
          Provider<PurposesTranslationsRepository> validator) {
    this.module = module;
    this.config = config;
    this.environment = environment;
    this.validator = validator;
  }

  /**
   * Static, so callers that already hold resolved values can skip the provider objects entirely.
   */
  public static VendorPurposeStore provideRepository(
          RepositoryModule instance,
          AppConfig config,
          Environment2 environment,
          PurposesTranslationsRepository validator) {
    return Checks.checkNotNull(instance.provideRepository(config, environment, validator));
  }

  public static RepositoryProvider create(
          RepositoryModule module,
          Provider<AppConfig> config,
          Provider<Environment2> environment,
          Provider<PurposesTranslationsRepository> validator) {
    return new RepositoryProvider(module, config, environment, validator);
  }

  @Override
  public VendorPurposeStore get() {
    return provideRepository(
          module,
          config.get(),
          environment.get(),
          validator.get());
  }
}
