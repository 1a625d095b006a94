/*
 * Returns the fully qualified class name of StationSwitcherItemVM as a literal string, used by the
 * key class.
 */
package app.viewmodel.stationswitcher;

public final class StationSwitcherItemVMName {
    public static String className() {
        return "com.renvolia.templateapp.viewmodel.adapter.drawer.stationswitcher.StationSwitcherItemVM";
    }
}
