/*
 * Declares a single predicate that reports whether an element matches the given data.
 */
package net.branoza.mobile.util;

public interface IEqual<T> {
    boolean equal(T data);
}
