package app.consent3;

/**
 * Assigns injected members of a {@link Screen}.
 */
public final class ScreenSetters {
  public static void setTheme(
          Screen instance,
          Theme theme) {
    instance.theme = theme;
  }

  /**
   * Stores a PurposeDescriptionProvider in the field named router.
   */
  public static void setRouter(
          Screen instance,
          PurposeDescriptionProvider router) {
    instance.router = router;
  }

}
