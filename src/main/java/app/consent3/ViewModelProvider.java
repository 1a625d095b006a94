/*
 * Builds a ViewModel through a javax.inject Provider. get() resolves the AppConfig, Environment2
 * and VendorPurposeStore providers in that order and passes them to the static createViewModel.
 * That method calls the ViewModel constructor, so each get() returns a new ViewModel. The static
 * method can also be used directly when all three values are already resolved.
 */
package app.consent3;

import javax.inject.Provider;

public final class ViewModelProvider implements Provider<ViewModel> {
  private final Provider<AppConfig> config;
  private final Provider<Environment2> environment;
  private final Provider<VendorPurposeStore> repository;

  public ViewModelProvider(
          Provider<AppConfig> config,
          Provider<Environment2> environment,
          Provider<VendorPurposeStore> repository) {
    this.config = config;
    this.environment = environment;
    this.repository = repository;
  }

  public static ViewModel createViewModel(
          AppConfig config,
          Environment2 environment,
          VendorPurposeStore repository) {
    return new ViewModel(config, environment, repository);
  }

  public static ViewModelProvider create(
          Provider<AppConfig> config,
          Provider<Environment2> environment,
          Provider<VendorPurposeStore> repository) {
    return new ViewModelProvider(config, environment, repository);
  }

  @Override
  public ViewModel get() {
    return createViewModel(
          config.get(),
          environment.get(),
          repository.get());
  }
}
