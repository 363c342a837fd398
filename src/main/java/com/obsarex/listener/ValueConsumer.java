/*
 * Single-method callback that takes one value of type T and returns nothing.
 */
package com.obsarex.listener;

public interface ValueConsumer<T> {
    void accept(T data);
}
