/*
 * Static setters that write strings and style straight into a VeltaRioCatchupItemVM's fields; each
 * call replaces the previous value, null included.
 */
package viewmodel.veltario.catchup;

import com.renvolia.templateapp.core.languages.Languages;
import com.renvolia.templateapp.core.styles.Styles;
import com.renvolia.templateapp.viewmodel.adapter.home.veltario.items.catchup.VeltaRioCatchupItemVM;

public final class VeltaRioCatchupItemVMSetters {
  public static void setStrings(VeltaRioCatchupItemVM instance, Languages.Language.Strings strings) {
    instance.strings = strings;
  }

  public static void setStyle(VeltaRioCatchupItemVM instance, Styles.Style style) {
    instance.style = style;
  }
}
