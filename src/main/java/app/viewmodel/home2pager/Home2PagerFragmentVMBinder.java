/*
 * Static setters that write a primary color and a style directly into a Home2PagerFragmentVM, each
 * touching one field only.
 */
package app.viewmodel.home2pager;

import com.renvolia.templateapp.core.styles.Styles;
import com.renvolia.templateapp.viewmodel.fragment.home2pager.Home2PagerFragmentVM;

import app.settings.model.ColorCode;

/**
 * Setters for the injected fields of {@link Home2PagerFragmentVM}.
 */
public final class Home2PagerFragmentVMBinder {
  /**
   * Stores the given color in vm.primaryColor, replacing any earlier value.
   */
  public static void bindActions(Home2PagerFragmentVM vm, ColorCode ui_Primary) {
    vm.primaryColor = ui_Primary;
  }

  public static void bindStyle(Home2PagerFragmentVM vm, Styles.Style style) {
    vm.style = style;
  }
}
