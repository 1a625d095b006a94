/*
 * Returns the fully qualified class name of DefaultStationSelectionFragmentVM as a constant
 * string.
 */
package app.viewmodel.defaultstation;

public final class DefaultStationSelectionViewModelName {
    public static String getClassName() {
        return "com.renvolia.templateapp.viewmodel.fragment.defaultstationselection.DefaultStationSelectionFragmentVM";
    }
}
