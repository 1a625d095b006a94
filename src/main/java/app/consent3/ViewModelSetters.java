/*
 * Writes theme, transition and viewModel straight into a Controller's fields, one setter per
 * field. Each call overwrites any earlier value.
 */
package app.consent3;

/**
 * Assigns injected members of a {@link Controller}.
 */
public final class ViewModelSetters {
  public static void setTheme(Controller instance, Theme theme) {
    instance.theme = theme;
  }

  public static void setTransition(Controller instance, Transition transition) {
    instance.transition = transition;
  }

  public static void setViewModel(Controller instance, ViewModel viewModel) {
    instance.viewModel = viewModel;
  }

}
