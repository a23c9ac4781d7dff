/*
 * Receives a rewarded ad's reward amount and its show and dismiss events.
 */
package com.fendedex.model;

public interface AdBuyCallback {
    void buyResultCallback(int result);

    void onContentDismiss();

    void onContentShow();
}
