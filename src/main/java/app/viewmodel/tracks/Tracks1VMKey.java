/*
 * Derives a lookup key by running Tracks1VM's class name through Checks.keyOf.
 */
package app.viewmodel.tracks;

import checks.Checks;
import provider.Provider;

public final class Tracks1VMKey implements Provider {
    public static String className() {
        return Checks.keyOf(Tracks1VMName.className());
    }
}
