package wv

/**
 * A function of one argument. Because invoke is an operator, an instance can be called as x(a).
 */
public interface l_2<in P1, out R> : Function<R> {
    /** Invokes the function with the specified argument. */
    public operator fun invoke(p1: P1): R
}
