package com.android.billingclient.api;

import java.security.MessageDigest;
import java.util.UUID;

import org.json.JSONObject;

/** Stand-in for a Google Play purchase (a billing service, not rebuilt here): its data as JSON and a digest in place of Google's signature. */
public class Purchase {
    private final String originalJson;

    Purchase(String productId, String developerPayload) {
        try {
            originalJson = new JSONObject().put("orderId", "GPA." + UUID.randomUUID()).put("productId", productId)
                    .put("developerPayload", developerPayload).put("purchaseTime", System.currentTimeMillis()).toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public String getOriginalJson() {
        return originalJson;
    }

    public String getSignature() {
        try {
            // This is hex, not Base64 as Google Play's signatures are.
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(originalJson.getBytes("UTF-8"))) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
