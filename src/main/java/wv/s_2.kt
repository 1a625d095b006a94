package wv

/**
 * A function that takes 5 arguments.
 */
public interface s_2<in P1, in P2, in P3, in P4, in P5, out R> : Function<R>
