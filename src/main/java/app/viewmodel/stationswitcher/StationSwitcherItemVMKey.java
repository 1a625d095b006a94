package app.viewmodel.stationswitcher;

import keys.Checks;
import provider.Provider;

public final class StationSwitcherItemVMKey implements Provider {
    public static String className() {
        return Checks.keyOf(StationSwitcherItemVMName.className());
    }
}
