/*
 * Stores the given theme in the save view's field e.
 */
package app.consent3;

import io.didomi.sdk.view.SaveView;

public final class SaveViewBinder {

  public static void setTheme(SaveView saveView, Theme theme) {
    saveView.e = theme;
  }
}
