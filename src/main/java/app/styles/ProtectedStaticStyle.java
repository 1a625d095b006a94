/*
 * Singleton Style created with "protected_static" and true; displayName returns text with an
 * embedded comment, and normalize maps to StyleGroup.INSTANCE.
 */
package app.styles;

import model.Style;
import model.StyleConstants;

public final class ProtectedStaticStyle extends Style {
    public static final ProtectedStaticStyle INSTANCE = new ProtectedStaticStyle();

    private ProtectedStaticStyle() {
        super("protected_static", true);
    }

    @Override
    public String displayName() {
        return "protected/*protected static*/";
    }

    @Override
    public Style normalize() {
        return StyleConstants.StyleGroup.INSTANCE;
    }
}
