package app.core2;

/**
 * Resource id constants.
 */
public final class ThemeResIds {

    /**
     * Hard-coded id rather than an R reference; must match the resource table.
     */
    public static final int themeStyleRes = 2131886098;
}
