/*
 * Static setters that write a primary color, a style, a Strings object, a hero icon color and a
 * playback controller into a NowPlaying3VM. Each method sets exactly one field and does nothing
 * else, so they can run in any order.
 */
package app.viewmodel.nowplaying;

import com.renvolia.templateapp.core.languages.Languages;
import com.renvolia.templateapp.core.styles.Styles;
import com.renvolia.templateapp.viewmodel.adapter.home.hero.nowplaying3.NowPlaying3VM;

import app.media.PlaybackController;
import app.settings.model.ColorCode;
import app.settings.model.ThemeColor;

/**
 * Setters for the injected fields of {@link NowPlaying3VM}.
 */
public final class NowPlaying3VMBinder {
  /**
   * Writes the color into vm.primaryColor.
   */
  public static void bindRepository(NowPlaying3VM vm, ColorCode ui_Primary) {
    vm.primaryColor = ui_Primary;
  }

  public static void bindStyle(NowPlaying3VM vm, Styles.Style style) {
    vm.style = style;
  }

  public static void bindStrings(NowPlaying3VM vm, Languages.Language.Strings strings) {
    vm.strings = strings;
  }

  /**
   * Stores the hero icon color in vm.heroIconColor.
   */
  public static void bindHandler(NowPlaying3VM vm,
      ThemeColor nowPlaying_Hero_IconColor) {
    vm.heroIconColor = nowPlaying_Hero_IconColor;
  }

  public static void bindPlayer(NowPlaying3VM vm, PlaybackController player) {
    vm.player = player;
  }
}
