/*
 * Returns the app theme's language strings, passed through Checks.checkNotNull before they are
 * returned.
 */
package app.settings.model;

import com.renvolia.templateapp.core.languages.Languages;

import checks.Checks;
import provider.Provider;

public final class StringsProvider implements Provider {

    public static Languages.Language.Strings getStrings() {
        return Checks.checkNotNull(AppTheme.INSTANCE.getStrings());
    }
}
