/*
 * Static setters that write a color code, a style and a theme color into a HomeHeroOptionsVM, each
 * setting one field only.
 */
package app.viewmodel.view;

import com.renvolia.templateapp.core.styles.Styles;
import com.renvolia.templateapp.viewmodel.view.HomeHeroOptionsVM;

import app.settings.model.ColorCode;
import app.settings.model.ThemeColor;

/**
 * Setters for the injected fields of {@link HomeHeroOptionsVM}.
 */
public final class HomeHeroOptionsVMBinder {
  /**
   * Stores the primary color in vm.colorCode.
   */
  public static void bindRepository(HomeHeroOptionsVM vm, ColorCode ui_Primary) {
    vm.colorCode = ui_Primary;
  }

  public static void bindStyle(HomeHeroOptionsVM vm, Styles.Style style) {
    vm.style = style;
  }

  /**
   * Stores the options color in vm.heroIconColor.
   */
  public static void bindHandler(HomeHeroOptionsVM vm,
      ThemeColor explore_HomeHero_OptionsColor) {
    vm.heroIconColor = explore_HomeHero_OptionsColor;
  }
}
