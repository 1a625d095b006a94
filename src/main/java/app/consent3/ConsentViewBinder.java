/*
 * Static setters that write a theme or a view model straight into a consent view's fields.
 */
package app.consent3;

public final class ConsentViewBinder {

  public static void setTheme(ConsentView consentView, Theme theme) {
    consentView.theme = theme;
  }

  public static void setViewModel(ConsentView consentView, ViewModel viewModel) {
    consentView.viewModel = viewModel;
  }
}
