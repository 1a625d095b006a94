/*
 * Assigns the strings and the style straight into an ObmeRenVM's fields. Neither value is checked,
 * and a later call replaces the earlier one.
 */
package obmeren;

import com.renvolia.templateapp.core.languages.Languages;
import com.renvolia.templateapp.core.styles.Styles;
import com.renvolia.templateapp.viewmodel.adapter.home.hero.home2Video.ObmeRenVM;

public final class ObmeRenVmSetters {

    public static void setStrings(ObmeRenVM instance, Languages.Language.Strings strings) {
        instance.strings = strings;
    }

    public static void setStyle(ObmeRenVM instance, Styles.Style style) {
        instance.style = style;
    }
}
