/*
 * Static setters that each write a theme, a transition or a session manager straight into the
 * matching field of consent settings, overwriting any earlier value.
 */
package app.consent3;

public final class ConsentSettingsBinder {

  public static void setTheme(ConsentSettings consentSettings, Theme theme) {
    consentSettings.theme = theme;
  }

  public static void setTransition(ConsentSettings consentSettings, Transition transition) {
    consentSettings.transition = transition;
  }

  public static void setSessionManager(ConsentSettings consentSettings, SessionManager sessionManager) {
    consentSettings.sessionManager = sessionManager;
  }
}
