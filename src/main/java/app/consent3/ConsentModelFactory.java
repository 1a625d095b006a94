/*
 * Builds consent models from three injected providers. get() takes one value from each and passes
 * the app config, the environment and the vendor purpose store to the static provide(), which
 * calls the model's constructor. create() only wraps the factory's constructor. The factory keeps
 * nothing but the providers, so every get() constructs a new model.
 */
package app.consent3;

import javax.inject.Provider;

public final class ConsentModelFactory implements Provider<ConsentModel> {
  private final Provider<AppConfig> appConfigProvider;

  private final Provider<Environment2> environmentProvider;

  private final Provider<VendorPurposeStore> vendorPurposeStoreProvider;

  public ConsentModelFactory(Provider<AppConfig> appConfigProvider,
      Provider<Environment2> environmentProvider,
      Provider<VendorPurposeStore> vendorPurposeStoreProvider) {
    this.appConfigProvider = appConfigProvider;
    this.environmentProvider = environmentProvider;
    this.vendorPurposeStoreProvider = vendorPurposeStoreProvider;
  }

  public static ConsentModelFactory create(Provider<AppConfig> appConfigProvider,
      Provider<Environment2> environmentProvider,
      Provider<VendorPurposeStore> vendorPurposeStoreProvider) {
    return new ConsentModelFactory(appConfigProvider, environmentProvider, vendorPurposeStoreProvider);
  }

  @Override
  public ConsentModel get() {
    // Provider calls run left to right, so a failure in one stops the rest and no model is built.
    return provide(appConfigProvider.get(), environmentProvider.get(), vendorPurposeStoreProvider.get());
  }

  public static ConsentModel provide(AppConfig appConfig, Environment2 environment, VendorPurposeStore vendorPurposeStore) {
    return new ConsentModel(appConfig, environment, vendorPurposeStore);
  }
}
