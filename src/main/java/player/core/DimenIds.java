/*
 * Exposes a dimension resource id as one compile-time constant.
 */
package player.core;

public final class DimenIds {
    public static final int resId =
        R.dimen.core_control_notification_transport_large_padding;
}
