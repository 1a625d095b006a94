/*
 * Lifecycle states a host can report, UNKNOWN when none applies.
 */
package lifecycle

enum class LifecycleEvent {
    UNKNOWN,
    ON_CREATE,
    ON_START,
    ON_RESUME,
    ON_PAUSE,
    ON_STOP,
    ON_DESTROY
}
