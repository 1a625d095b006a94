package app.util

/** Null-safe comparison: true when this strictly greater than other; false when either is null. */
infix fun Int?.isGreaterThan(other: Int?): Boolean {
    // Any null makes this false, so !(a isGreaterThan b) does not imply a <= b. Both null
    // isGreaterThan 1 and 1 isGreaterThan null are false.
    return this != null && other != null && this > other
}
/** Null-safe comparison: true when this strictly greater than other; false when either is null. */
infix fun Long?.isGreaterThan(other: Long?): Boolean {
    return this != null && other != null && this > other
}
/** Null-safe comparison: true when this strictly less than other; false when either is null. */
infix fun Long?.isLessThan(other: Long?): Boolean {
    return this != null && other != null && this < other
}
