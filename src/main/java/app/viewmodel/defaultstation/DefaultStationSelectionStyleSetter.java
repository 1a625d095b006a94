/*
 * Static helper that writes a Styles.Style straight into the style field of the given
 * DefaultStationSelectionFragmentVM; a null inst throws NullPointerException.
 */
package app.viewmodel.defaultstation;

import com.renvolia.templateapp.core.styles.Styles;
import com.renvolia.templateapp.viewmodel.fragment.defaultstationselection.DefaultStationSelectionFragmentVM;

public final class DefaultStationSelectionStyleSetter {
    public static void setStyle(DefaultStationSelectionFragmentVM inst, Styles.Style value) {
        inst.style = value;
    }
}
