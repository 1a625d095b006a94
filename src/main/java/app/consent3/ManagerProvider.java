/*
 * Wraps ClientModule.provideManager as a javax.inject Provider for Manager. get() resolves the
 * Context, Cache, DeviceInfo and Scheduler providers in that order. The static provideManager then
 * calls the module with these values and passes the Manager through Checks.checkNotNull. The
 * static method can also be used directly with already resolved values.
 */
package app.consent3;

import android.content.Context;

import checks.Checks;

import javax.inject.Provider;

import scheduling.Scheduler;

/**
 * Supplies the {@link Manager} provided by the {@link ClientModule}.
 */
public final class ManagerProvider implements Provider<Manager> {
  private final ClientModule module;
  private final Provider<Context> context;
  /**
   * Resolved again on each get(). Whether the same Cache comes back each time depends on the
   * injected provider, not on this class.
   */
  private final Provider<Cache> cache;
  private final Provider<DeviceInfo> deviceInfo;
  private final Provider<Scheduler> scheduler;

  public ManagerProvider(
          ClientModule module,
          Provider<Context> context,
          Provider<Cache> cache,
          Provider<DeviceInfo> deviceInfo,
          Provider<Scheduler> scheduler) {
    this.module = module;
    this.context = context;
    this.cache = cache;
    this.deviceInfo = deviceInfo;
    this.scheduler = scheduler;
  }

  public static ManagerProvider create(
          ClientModule module,
          Provider<Context> context,
          Provider<Cache> cache,
          Provider<DeviceInfo> deviceInfo,
          Provider<Scheduler> scheduler) {
    return new ManagerProvider(module, context, cache, deviceInfo, scheduler);
  }

  public static Manager provideManager(
          ClientModule instance,
          Context context,
          Cache cache,
          DeviceInfo deviceInfo,
          Scheduler scheduler) {
    return Checks.checkNotNull(instance.provideManager(context, cache, deviceInfo, scheduler));
  }

  @Override
  public Manager get() {
    return provideManager(
          module,
          context.get(),
          cache.get(),
          deviceInfo.get(),
          scheduler.get());
  }
}
