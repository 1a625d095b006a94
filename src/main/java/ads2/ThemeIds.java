/*
 * Holds two style resource ids as compile-time integer constants.
 */
package ads2;

// Raw resource ids.
public final class ThemeIds {
    public static final int themeStyle = 2131951746;
    public static final int altThemeStyle = 2131952154;
}
