/*
 * Static setters that write a strings bundle and a style straight into the areas activity view
 * model's fields.
 */
package app.viewmodel.areas;

import com.renvolia.templateapp.core.languages.Languages;
import com.renvolia.templateapp.core.styles.Styles;
import com.renvolia.templateapp.viewmodel.activity.areas.AreasActivityVM;

public final class AreasActivityVMBinder {
  /**
   * Plain assignment with no null check, so a null value is stored as is.
   */
  public static void setStrings(AreasActivityVM receiver, Languages.Language.Strings value) {
    receiver.strings = value;
  }

  public static void setStyle(AreasActivityVM receiver, Styles.Style value) {
    receiver.style = value;
  }
}
