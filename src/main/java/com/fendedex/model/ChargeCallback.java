package com.fendedex.model;

import com.android.billingclient.api.Purchase;

/**
 * Implement callback; onResult forwards to it and drops the Purchase.
 */
public interface ChargeCallback {
    void callback(boolean success, String gpIAP, String myPID);

    /** The SDK's pay result: the store's product id and the caller's payload reach callback. */
    default void onResult(boolean success, String productId, String payload, Purchase purchase) {
        callback(success, productId, payload);
    }
}
