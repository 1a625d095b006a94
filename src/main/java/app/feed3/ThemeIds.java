/*
 * Exposes a theme style resource id as one compile-time constant.
 */
package app.feed3;

public final class ThemeIds {
    public static final int resId =
        R.style.FeedThemeAppcompatTransparent;
}
