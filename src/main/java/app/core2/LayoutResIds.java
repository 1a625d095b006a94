/*
 * Groups fixed integer resource ids so callers refer to them by name instead of by value.
 */
package app.core2;

/**
 * Resource id constants.
 */
public final class LayoutResIds {

    public static final int layoutMainRes = 2131951655;

    public static final int layoutSecondaryRes = 2131951658;
    public static final int layoutTertiaryRes = 2131951659;
}
