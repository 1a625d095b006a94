package base;

/**
 * The listener a manager reports to.
 */
public interface BaseListener {
}
