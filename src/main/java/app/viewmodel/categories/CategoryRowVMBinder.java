/*
 * Static setters that each write one value straight into a field of a CategoryRowVM, with no
 * checks and no required call order.
 */
package app.viewmodel.categories;

import com.renvolia.templateapp.core.styles.Styles;
import com.renvolia.templateapp.viewmodel.adapter.categories.CategoryRowVM;

import app.settings.model.ColorCode;

/**
 * Setters for the injected fields of {@link CategoryRowVM}.
 */
public final class CategoryRowVMBinder {
  public static void bindStyle(CategoryRowVM vm, Styles.Style style) {
    vm.style = style;
  }

  /**
   * Stores the given color in vm.primaryColor.
   */
  public static void bindActions(CategoryRowVM vm, ColorCode ui_Primary) {
    vm.primaryColor = ui_Primary;
  }
}
