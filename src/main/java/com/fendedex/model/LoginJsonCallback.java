/*
 * Reports a sign-in result together with a JSON text.
 */
package com.fendedex.model;

public interface LoginJsonCallback {
    void callback(boolean status, String json);
}
