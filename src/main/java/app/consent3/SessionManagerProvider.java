/*
 * Creates a SessionManager through a javax.inject Provider. get() resolves the AppConfig,
 * UserSession and Environment2 providers in that order and passes them to the static
 * createSessionManager. That method invokes the SessionManager constructor, so every get()
 * produces a separate SessionManager instance.
 */
package app.consent3;

import javax.inject.Provider;

/**
 * Creates a new {@link SessionManager} from the current dependencies.
 */
public final class SessionManagerProvider implements Provider<SessionManager> {
  private final Provider<AppConfig> config;
  private final Provider<UserSession> session;
  private final Provider<Environment2> environment;

  public SessionManagerProvider(
          Provider<AppConfig> config,
          Provider<UserSession> session,
          Provider<Environment2> environment) {
    this.config = config;
    this.session = session;
    this.environment = environment;
  }

  public static SessionManager createSessionManager(
          AppConfig config,
          UserSession session,
          Environment2 environment) {
    // There is no null check here, unlike the module-backed providers, because a constructor call
    // cannot yield null.
    return new SessionManager(config, session, environment);
  }

  public static SessionManagerProvider create(
          Provider<AppConfig> config,
          Provider<UserSession> session,
          Provider<Environment2> environment) {
    return new SessionManagerProvider(config, session, environment);
  }

  @Override
  public SessionManager get() {
    return createSessionManager(
          config.get(),
          session.get(),
          environment.get());
  }
}
