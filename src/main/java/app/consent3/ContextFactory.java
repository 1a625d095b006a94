/*
 * Supplies an Android context taken from a preferences module. Every get() calls getContext() on
 * the single module given at construction and returns the value after passing it through
 * Checks.check.
 */
package app.consent3;

import android.content.Context;

import checks.Checks;

import javax.inject.Provider;

public final class ContextFactory implements Provider<Context> {
  private final PreferencesModule preferencesModule;

  public ContextFactory(PreferencesModule preferencesModule) {
    this.preferencesModule = preferencesModule;
  }

  public static ContextFactory create(PreferencesModule preferencesModule) {
    return new ContextFactory(preferencesModule);
  }

  @Override
  public Context get() {
    return provide(preferencesModule);
  }

  public static Context provide(PreferencesModule instance) {
    return Checks.check(instance.getContext());
  }
}
