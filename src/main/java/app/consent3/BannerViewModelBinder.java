/*
 * Static setters that each write one dependency (a theme, a transition or a purpose list) straight
 * into the matching field of a banner view model, replacing any earlier value.
 */
package app.consent3;

public final class BannerViewModelBinder {

  public static void setTheme(BannerViewModel bannerViewModel, Theme theme) {
    bannerViewModel.theme = theme;
  }

  public static void setTransition(BannerViewModel bannerViewModel, Transition transition) {
    bannerViewModel.transition = transition;
  }

  public static void setPurposeList(BannerViewModel bannerViewModel, PurposeList purposeList) {
    bannerViewModel.purposeList = purposeList;
  }
}
