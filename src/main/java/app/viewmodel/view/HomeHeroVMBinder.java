/*
 * Static setters that write a playback controller and a style into a HomeHeroVM's fields, one
 * field per method, in any order.
 */
package app.viewmodel.view;

import com.renvolia.templateapp.core.styles.Styles;
import com.renvolia.templateapp.viewmodel.view.HomeHeroVM;

import app.media.PlaybackController;

/**
 * Setters for the injected fields of {@link HomeHeroVM}.
 */
public final class HomeHeroVMBinder {
  public static void bindPlayer(HomeHeroVM vm, PlaybackController player) {
    vm.player = player;
  }

  public static void bindStyle(HomeHeroVM vm, Styles.Style style) {
    vm.style = style;
  }
}
