package app.consent3;

import io.didomi.sdk.view.mobile.DidomiToggle;

/**
 * Assigns the injected theme of a {@link DidomiToggle}.
 */
public final class ToggleSetter {
  /**
   * Writes the theme into field h, replacing any earlier value.
   */
  public static void setTheme(DidomiToggle instance, Theme theme) {
    instance.h = theme;
  }

}
