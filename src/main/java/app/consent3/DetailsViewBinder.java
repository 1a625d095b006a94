/*
 * Static setters that each write one dependency (a theme, a transition, a view model or a
 * presenter) directly into the matching field of a details view.
 */
package app.consent3;

public final class DetailsViewBinder {

  public static void setTheme(DetailsView detailsView, Theme theme) {
    detailsView.theme = theme;
  }

  public static void setTransition(DetailsView detailsView, Transition transition) {
    detailsView.transition = transition;
  }

  public static void setViewModel(DetailsView detailsView, ViewModel viewModel) {
    detailsView.viewModel = viewModel;
  }

  public static void setPresenter(DetailsView detailsView, Presenter presenter) {
    detailsView.presenter = presenter;
  }
}
