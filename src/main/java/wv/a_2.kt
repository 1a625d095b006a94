package wv

/**
 * A function of no arguments. Because invoke is an operator, an instance can be called as x().
 */
public interface a_2<out R> : Function<R> {
    /** Invokes the function. */
    public operator fun invoke(): R
}
