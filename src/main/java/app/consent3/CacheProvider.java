/*
 * Adapts ClientModule's cache method to a javax.inject Provider. Each get() pulls a Context from
 * its provider and hands it, with the stored module, to the static provideCache. That method
 * returns the module's Cache after passing it through Checks.checkNotNull, and it can be called
 * directly when a Context is already at hand.
 */
package app.consent3;

import android.content.Context;

import checks.Checks;

import javax.inject.Provider;

/**
 * Supplies the {@link Cache} provided by the {@link ClientModule}.
 */
public final class CacheProvider implements Provider<Cache> {
  private final ClientModule clientModule;
  private final Provider<Context> context;

  public CacheProvider(ClientModule clientModule, Provider<Context> context) {
    this.clientModule = clientModule;
    this.context = context;
  }

  public static Cache provideCache(
          ClientModule instance,
          Context context) {
    return Checks.checkNotNull(instance.provideCache(context));
  }

  public static CacheProvider create(ClientModule clientModule, Provider<Context> context) {
    return new CacheProvider(clientModule, context);
  }

  @Override
  public Cache get() {
    return provideCache(
          clientModule,
          context.get());
  }
}
