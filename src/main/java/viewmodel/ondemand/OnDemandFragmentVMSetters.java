/*
 * Static setters that write strings and style straight into an OnDemandFragmentVM's fields,
 * replacing whatever was there, null included.
 */
package viewmodel.ondemand;

import com.renvolia.templateapp.core.languages.Languages;
import com.renvolia.templateapp.core.styles.Styles;
import com.renvolia.templateapp.viewmodel.fragment.ondemand.OnDemandFragmentVM;

public final class OnDemandFragmentVMSetters {
  public static void setStrings(OnDemandFragmentVM instance, Languages.Language.Strings strings) {
    instance.strings = strings;
  }

  public static void setStyle(OnDemandFragmentVM instance, Styles.Style style) {
    instance.style = style;
  }
}
