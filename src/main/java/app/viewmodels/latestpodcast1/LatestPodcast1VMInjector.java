/*
 * Writes dependencies straight into an existing LatestPodcast1VM's fields, one static setter per
 * field; each call overwrites any earlier value.
 */
package app.viewmodels.latestpodcast1;

import app.media.PlaybackController;
import app.settings.model.ColorCode;

import com.renvolia.templateapp.core.languages.Languages;
import com.renvolia.templateapp.core.styles.Styles;
import com.renvolia.templateapp.viewmodel.adapter.home.hero.latestpodcast1.LatestPodcast1VM;

public final class LatestPodcast1VMInjector {
  public static void setRepository(LatestPodcast1VM instance, PlaybackController repository) {
    // The PlaybackController passed as repository is stored in the player field.
    instance.player = repository;
  }

  public static void setService(LatestPodcast1VM instance, ColorCode service) {
    // The ColorCode passed as service is stored in primaryColor.
    instance.primaryColor = service;
  }

  public static void setStrings(LatestPodcast1VM instance, Languages.Language.Strings strings) {
    instance.strings = strings;
  }

  public static void setStyle(LatestPodcast1VM instance, Styles.Style style) {
    instance.style = style;
  }
}
