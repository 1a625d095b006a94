/*
 * Supplies purposes translation repositories by handing construction to a repository module.
 * Unlike the other dependencies, the module is held directly rather than through a provider, so
 * every get() reuses the same module instance while fetching the context, manager, formatter,
 * environment and app config from their providers. provide() asks the module's createRepository to
 * build the repository and passes the result through Checks.check before returning it.
 */
package app.consent3;

import android.content.Context;

import checks.Checks;

import javax.inject.Provider;

public final class PurposesTranslationsRepositoryFactory implements Provider<PurposesTranslationsRepository> {
  private final RepositoryModule repositoryModule;

  private final Provider<Context> contextProvider;

  private final Provider<Manager> managerProvider;

  private final Provider<Formatter> formatterProvider;

  private final Provider<Environment2> environmentProvider;

  private final Provider<AppConfig> appConfigProvider;

  public PurposesTranslationsRepositoryFactory(RepositoryModule repositoryModule, Provider<Context> contextProvider,
      Provider<Manager> managerProvider, Provider<Formatter> formatterProvider,
      Provider<Environment2> environmentProvider, Provider<AppConfig> appConfigProvider) {
    this.repositoryModule = repositoryModule;
    this.contextProvider = contextProvider;
    this.managerProvider = managerProvider;
    this.formatterProvider = formatterProvider;
    this.environmentProvider = environmentProvider;
    this.appConfigProvider = appConfigProvider;
  }

  public static PurposesTranslationsRepositoryFactory create(RepositoryModule repositoryModule, Provider<Context> contextProvider,
      Provider<Manager> managerProvider, Provider<Formatter> formatterProvider,
      Provider<Environment2> environmentProvider, Provider<AppConfig> appConfigProvider) {
    return new PurposesTranslationsRepositoryFactory(repositoryModule, contextProvider, managerProvider, formatterProvider, environmentProvider, appConfigProvider);
  }

  @Override
  public PurposesTranslationsRepository get() {
    // The provider calls run left to right. A failure in one stops the rest, and createRepository
    // is never reached.
    return provide(repositoryModule, contextProvider.get(), managerProvider.get(), formatterProvider.get(), environmentProvider.get(), appConfigProvider.get());
  }

  public static PurposesTranslationsRepository provide(RepositoryModule instance, Context context,
      Manager manager, Formatter formatter, Environment2 environment, AppConfig appConfig) {
    return Checks.check(instance.createRepository(context, manager, formatter, environment, appConfig));
  }
}
