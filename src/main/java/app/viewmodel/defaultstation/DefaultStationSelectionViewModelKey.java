/*
 * Supplies the view model's fully qualified class name as its key, after passing it through
 * Checks.checkNotNull.
 */
package app.viewmodel.defaultstation;

import checks.Checks;

import provider.Provider;

public final class DefaultStationSelectionViewModelKey implements Provider {
    public static String getKey() {
        return Checks.checkNotNull(DefaultStationSelectionViewModelName.getClassName());
    }
}
