package wv

/**
 * A function that takes 6 arguments.
 */
public interface t_2<in P1, in P2, in P3, in P4, in P5, in P6, out R> : Function<R>
