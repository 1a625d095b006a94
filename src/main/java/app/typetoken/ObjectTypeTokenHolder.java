/*
 * Holds one TypeToken<Object>, made as an empty anonymous subclass, and hands the same instance to
 * every caller.
 */
package app.typetoken;

import model.TypeTokens;

public final class ObjectTypeTokenHolder {
    private static final TypeTokens.TypeToken<Object> OBJECT_TYPE_TOKEN = new TypeTokens.TypeToken<Object>() {
    };

    /**
     * @return {@code TypeToken<Object>} instance
     */
    public static final TypeTokens.TypeToken<Object> getObjectTypeToken() {
        return OBJECT_TYPE_TOKEN;
    }
}
