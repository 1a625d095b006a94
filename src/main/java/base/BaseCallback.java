package base;

/**
 * A callback registered with a manager's event bus.
 */
public interface BaseCallback {
}
