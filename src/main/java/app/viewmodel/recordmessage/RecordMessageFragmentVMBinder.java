/*
 * Static setters that fill four fields of the record message view model: the playback controller,
 * the primary color, strings and style. Each is a plain assignment with no null check.
 */
package app.viewmodel.recordmessage;

import app.media.PlaybackController;
import app.settings.model.ColorCode;

import com.renvolia.templateapp.core.languages.Languages;
import com.renvolia.templateapp.core.styles.Styles;
import com.renvolia.templateapp.viewmodel.fragment.recordmessage.RecordMessageFragmentVM;

public final class RecordMessageFragmentVMBinder {
  /**
   * Stores the playback controller in the receiver's player field.
   */
  public static void setScreenData(RecordMessageFragmentVM receiver,
      PlaybackController value) {
    receiver.player = value;
  }

  /**
   * Stores the color code in the receiver's primaryColor field.
   */
  public static void setItemActions(RecordMessageFragmentVM receiver, ColorCode value) {
    receiver.primaryColor = value;
  }

  public static void setStrings(RecordMessageFragmentVM receiver, Languages.Language.Strings value) {
    receiver.strings = value;
  }

  public static void setStyle(RecordMessageFragmentVM receiver, Styles.Style value) {
    receiver.style = value;
  }
}
