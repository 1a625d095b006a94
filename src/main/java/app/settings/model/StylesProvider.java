/*
 * Returns the app theme's current style, passed through Checks.checkNotNull before return.
 */
package app.settings.model;

import com.renvolia.templateapp.core.styles.Styles;

import checks.Checks;
import provider.Provider;

public final class StylesProvider implements Provider {

    public static Styles.Style getStyle() {
        return Checks.checkNotNull(AppTheme.INSTANCE.getStyle());
    }
}
