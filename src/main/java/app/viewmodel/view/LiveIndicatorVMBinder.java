/*
 * Static setters that write a primary color, a Strings object and a playback controller into a
 * LiveIndicatorVM, one field each.
 */
package app.viewmodel.view;

import com.renvolia.templateapp.core.languages.Languages;
import com.renvolia.templateapp.viewmodel.view.LiveIndicatorVM;

import media.PlaybackController;
import app.settings.model.ColorCode;

/**
 * Setters for the injected fields of {@link LiveIndicatorVM}.
 */
public final class LiveIndicatorVMBinder {
  public static void bindRepository(LiveIndicatorVM vm, ColorCode ui_Primary) {
    vm.primaryColor = ui_Primary;
  }

  public static void bindStrings(LiveIndicatorVM vm, Languages.Language.Strings strings) {
    vm.strings = strings;
  }

  /**
   * Stores the given controller in vm.player; its type is imported from the media package.
   */
  public static void bindPlayer(LiveIndicatorVM vm, PlaybackController player) {
    vm.player = player;
  }
}
