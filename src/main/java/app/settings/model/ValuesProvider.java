/*
 * Returns the app theme's theme color, passed through Checks.checkNotNull.
 */
package app.settings.model;

import checks.Checks;
import provider.Provider;

public final class ValuesProvider implements Provider {

    public static ThemeColor getValues() {
        return Checks.checkNotNull(AppTheme.INSTANCE.getThemeColor());
    }
}
