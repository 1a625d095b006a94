/*
 * Derives a lookup key by passing the station switcher item's class name through Checks.keyOf.
 */
package app.viewmodel.stationswitcher;

import checks.Checks;
import provider.Provider;

public final class StationSwitcherItemVMKey implements Provider {
    public static String className() {
        return Checks.keyOf(StationSwitcherItemVMName.className());
    }
}
