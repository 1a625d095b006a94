/*
 * Writes the strings and style dependencies straight into an existing YouTubeActivityVM's fields
 * through static setters; each call overwrites any earlier value.
 */
package app.viewmodels.youtubeactivity;

import com.renvolia.templateapp.core.languages.Languages;
import com.renvolia.templateapp.core.styles.Styles;
import com.renvolia.templateapp.viewmodel.activity.youtube.YouTubeActivityVM;

public final class YouTubeActivityVMInjector {
  public static void setStrings(YouTubeActivityVM instance, Languages.Language.Strings strings) {
    instance.strings = strings;
  }

  public static void setStyle(YouTubeActivityVM instance, Styles.Style style) {
    instance.style = style;
  }
}
