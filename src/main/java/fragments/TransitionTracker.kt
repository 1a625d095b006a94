/*
 * Counts nested lock calls and keeps pending and suspended flags; isReady is true only when no
 * lock is held and markPending ran after the latest lock.
 */
package fragments

class TransitionTracker {
    private var pending = false
    private var lockCount = 0
    private var asyncCount = 0
    private var suspended = false

    fun lock() {
        pending = false
        lockCount++
    }

    /**
     * Extra unlock calls stop at zero instead of going negative.
     */
    fun unlock() {
        if (lockCount > 0) {
            lockCount--
        }
    }

    fun endAsync() {
        if (asyncCount > 0) {
            asyncCount--
        }
    }

    fun beginAsync() {
        asyncCount++
    }

    fun isIdle(): Boolean = lockCount == 0

    fun isReady(): Boolean = lockCount == 0 && pending

    fun isActive(): Boolean = !suspended

    fun isSuspended(): Boolean = suspended

    fun markPending() {
        pending = true
    }

    fun setSuspended(suspended: Boolean) {
        this.suspended = suspended
    }
}
