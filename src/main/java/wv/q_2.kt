package wv

/**
 * A function of three arguments. Its method is f, not an invoke operator, so callers must write
 * x.f(a, b, c).
 */
public interface q_2<in P1, in P2, in P3, out R> : Function<R> {
    /** Invokes the function with the specified arguments. */
    public fun f(p1: P1, p2: P2, p3: P3): R
}
