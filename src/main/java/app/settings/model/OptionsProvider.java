/*
 * Returns the app theme's color code, passed through Checks.checkNotNull.
 */
package app.settings.model;

import checks.Checks;
import provider.Provider;

public final class OptionsProvider implements Provider {

    public static ColorCode getOptions() {
        return Checks.checkNotNull(AppTheme.INSTANCE.getColorCode());
    }
}
