/*
 * Holds one drawable resource id, set once in the static initializer.
 */
package app.widget;

public final class DrawableResources {
    public static final int drawableId;

    static {
        drawableId = 2131231655;
    }
}
