/*
 * Static setters that write a primary color, a strings bundle and a style into the social item
 * view model; null values are stored unchanged.
 */
package app.viewmodel.social;

import app.settings.model.ColorCode;

import com.renvolia.templateapp.core.languages.Languages;
import com.renvolia.templateapp.core.styles.Styles;
import com.renvolia.templateapp.viewmodel.adapter.social.SocialItemVM;

public final class SocialItemVMBinder {
  /**
   * Writes the color code to the receiver's primaryColor field.
   */
  public static void setItemActions(SocialItemVM receiver, ColorCode value) {
    receiver.primaryColor = value;
  }

  public static void setStrings(SocialItemVM receiver, Languages.Language.Strings value) {
    receiver.strings = value;
  }

  public static void setStyle(SocialItemVM receiver, Styles.Style value) {
    receiver.style = value;
  }
}
