/*
 * Receives one result of type T, such as a query's JSON object.
 */
package com.fendedex.model;

public interface ArgCallback<T> {
    void callback(T arg);
}
