/*
 * Exposes a layout resource id as one compile-time constant.
 */
package player.core;

public final class LayoutIds {
    public static final int resId = R.layout.core_control_notification;
}
