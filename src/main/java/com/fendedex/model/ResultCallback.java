/*
 * Reports success together with a result value of type T.
 */
package com.fendedex.model;

public interface ResultCallback<T> {
    void callback(boolean success, T result);
}
