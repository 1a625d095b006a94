package wv

/**
 * A function of two arguments. Because invoke is an operator, an instance can be called as x(a,
 * b).
 */
public interface p_2<in P1, in P2, out R> : Function<R> {
    /** Invokes the function with the specified arguments. */
    public operator fun invoke(p1: P1, p2: P2): R
}
