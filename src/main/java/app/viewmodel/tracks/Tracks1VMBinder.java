/*
 * Static setters that assign hero icon color, primary color, localized strings and style directly
 * to a Tracks1VM's fields, so code outside the view model can fill them in. Each setter writes one
 * field and keeps no state of its own.
 */
package app.viewmodel.tracks;

import app.settings.model.ColorCode;
import app.settings.model.ThemeColor;

import com.renvolia.templateapp.core.languages.Languages;
import com.renvolia.templateapp.core.styles.Styles;
import com.renvolia.templateapp.viewmodel.adapter.home.hero.tracks1.Tracks1VM;

public final class Tracks1VMBinder {
    public static void setHeroIconColor(Tracks1VM tracks1VM, ThemeColor value) {
        tracks1VM.heroIconColor = value;
    }

    public static void setPrimaryColor(Tracks1VM tracks1VM, ColorCode value) {
        tracks1VM.primaryColor = value;
    }

    public static void setStrings(Tracks1VM tracks1VM, Languages.Language.Strings value) {
        tracks1VM.strings = value;
    }

    public static void setStyle(Tracks1VM tracks1VM, Styles.Style value) {
        tracks1VM.style = value;
    }
}
