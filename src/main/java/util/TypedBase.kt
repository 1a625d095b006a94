/*
 * Empty abstract generic base class with one unconstrained type parameter T.
 */
package util

abstract class TypedBase<T>
