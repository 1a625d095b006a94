/*
 * Exposes NetworkModule.provideDatabase as a javax.inject Provider. get() needs no other
 * dependency and delegates to the static provideDatabase, which passes the module's Database
 * through Checks.checkNotNull.
 */
package app.consent3;

import checks.Checks;

import javax.inject.Provider;

/**
 * Supplies the {@link Database} provided by the {@link NetworkModule}.
 */
public final class DatabaseProvider implements Provider<Database> {
  private final NetworkModule module;

  public DatabaseProvider(NetworkModule module) {
    this.module = module;
  }

  public static DatabaseProvider create(NetworkModule module) {
    return new DatabaseProvider(module);
  }

  public static Database provideDatabase(NetworkModule instance) {
    return Checks.checkNotNull(instance.provideDatabase());
  }

  @Override
  public Database get() {
    return provideDatabase(module);
  }
}
