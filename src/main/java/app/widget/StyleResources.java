/*
 * Holds two style resource ids, each set once when the class initializes.
 */
package app.widget;

public final class StyleResources {
    public static final int firstStyleId;
    public static final int secondStyleId;

    static {
        firstStyleId = 2131951660;
        secondStyleId = 2131952184;
    }
}
