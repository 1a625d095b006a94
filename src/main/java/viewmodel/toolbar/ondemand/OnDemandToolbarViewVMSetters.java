/*
 * Single static setter that writes strings directly into an OnDemandToolbarViewVM's field,
 * overwriting any earlier value.
 */
package viewmodel.toolbar.ondemand;

import com.renvolia.templateapp.core.languages.Languages;
import com.renvolia.templateapp.viewmodel.view.toolbar.odtoolbar.OnDemandToolbarViewVM;

public final class OnDemandToolbarViewVMSetters {
  public static void setStrings(OnDemandToolbarViewVM instance, Languages.Language.Strings strings) {
    instance.strings = strings;
  }
}
