package wv

/**
 * A function that takes 4 arguments.
 */
public interface r<in P1, in P2, in P3, in P4, out R> : Function<R>
