/*
 * Reports the recommended-app result and its package name, null when none.
 */
package com.fendedex.model;

public interface RecDownloadCallback {
    void receive(boolean status, String packageName);
}
