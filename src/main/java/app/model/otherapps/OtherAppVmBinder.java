/*
 * Static setters that write the language strings or the style into another-app view model's
 * fields, one field per call.
 */
package app.model.otherapps;

import com.renvolia.templateapp.core.languages.Languages;
import com.renvolia.templateapp.core.styles.Styles;
import com.renvolia.templateapp.viewmodel.adapter.otherapps.OtherAppVM;

public final class OtherAppVmBinder {

    public static void setStrings(OtherAppVM otherAppVM, Languages.Language.Strings vmStrings) {
        otherAppVM.strings = vmStrings;
    }

    public static void setStyle(OtherAppVM otherAppVM, Styles.Style style) {
        otherAppVM.style = style;
    }


}
