package com.android.billingclient.api;

import android.app.Activity;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for Google Play billing (a billing service, not rebuilt here): every purchase answers unpaid (cancelled)
 * unless a test's own call has set that product paid; android.test.purchased gets no pass.
 */
public class BillingClient {
    public static final int OK = 0;
    public static final int USER_CANCELED = 1;

    private static final Set<String> PAID_PRODUCTS = new HashSet<String>();

    public interface PurchasesUpdatedListener {
        void onPurchasesUpdated(int responseCode, Purchase purchase);
    }

    /** For a test's own call only. */
    public static synchronized void setPaidForTest(String productId) {
        if (!"android.test.purchased".equals(productId)) {
            PAID_PRODUCTS.add(productId);
        }
    }

    /**
     * This answers at once and shows no purchase screen, unlike Google Play.
     */
    public static void launchBillingFlow(Activity activity, String productId, String developerPayload, PurchasesUpdatedListener listener) {
        boolean paid;
        synchronized (BillingClient.class) {
            paid = PAID_PRODUCTS.contains(productId);
        }
        if (paid) {
            listener.onPurchasesUpdated(OK, new Purchase(productId, developerPayload));
        } else {
            listener.onPurchasesUpdated(USER_CANCELED, null);
        }
    }
}
