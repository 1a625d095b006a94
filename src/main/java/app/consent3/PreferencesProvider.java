/*
 * Exposes PreferencesModule.providePreferences as a javax.inject Provider of SharedPreferences.
 * get() takes no other dependency and delegates to the static providePreferences, which passes the
 * module's result through Checks.checkNotNull. The static method can be called without building a
 * provider.
 */
package app.consent3;

import android.content.SharedPreferences;

import checks.Checks;

import javax.inject.Provider;

/**
 * Supplies the {@link SharedPreferences} provided by the {@link PreferencesModule}.
 */
public final class PreferencesProvider implements Provider<SharedPreferences> {
  private final PreferencesModule module;

  public PreferencesProvider(PreferencesModule module) {
    this.module = module;
  }

  public static PreferencesProvider create(PreferencesModule module) {
    return new PreferencesProvider(module);
  }

  public static SharedPreferences providePreferences(
          PreferencesModule instance) {
    return Checks.checkNotNull(instance.providePreferences());
  }

  @Override
  public SharedPreferences get() {
    return providePreferences(module);
  }
}
