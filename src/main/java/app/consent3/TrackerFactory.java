/*
 * Supplies the tracker held by a tracker module. Every get() asks the same module instance for
 * getTracker() and returns the result after Checks.check.
 */
package app.consent3;

import checks.Checks;

import javax.inject.Provider;

public final class TrackerFactory implements Provider<Tracker> {
  private final TrackerModule trackerModule;

  public TrackerFactory(TrackerModule trackerModule) {
    this.trackerModule = trackerModule;
  }

  public static TrackerFactory create(TrackerModule trackerModule) {
    return new TrackerFactory(trackerModule);
  }

  @Override
  public Tracker get() {
    return provide(trackerModule);
  }

  public static Tracker provide(TrackerModule instance) {
    return Checks.check(instance.getTracker());
  }
}
