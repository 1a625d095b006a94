/*
 * Writes theme, transition and presenter straight into a Navigator's fields, one setter per field.
 * Each assignment replaces whatever value was there before.
 */
package app.consent3;

/**
 * Assigns injected members of a {@link Navigator}.
 */
public final class RouteSetters {
  public static void setTheme(Navigator instance, Theme theme) {
    instance.theme = theme;
  }

  public static void setTransition(Navigator instance, Transition transition) {
    instance.transition = transition;
  }

  public static void setPresenter(Navigator instance, Presenter presenter) {
    instance.presenter = presenter;
  }

}
