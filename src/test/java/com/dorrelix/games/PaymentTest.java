/*
 * Checks what the native game hears about purchases. An unpaid product reports only success 0. A
 * paid coin pack reports its product and count and leaves a finished server order. A VIP product
 * sets is_vip_iap. In IAP testing mode, the test product is neither reported as a success nor
 * finished.
 */
package com.dorrelix.games;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.android.billingclient.api.BillingClient;
import com.google.gson.JsonObject;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PaymentTest {
    private static JSONObject buy(String buyId, int n) throws Exception {
        IAPAdsHelper.handleIAP(buyId, new JSONObject());
        return GameRun.waitForMessage("iap_cb", n);
    }

    @Test
    public void purchasesReportToTheGameOnlyWhenPaidAndConfirmed() throws Exception {
        GameActivity activity = GameRun.start(true);
        GameRun.waitForLog(activity, "googleLogin:ss true");
        // Nothing is paid yet, so the whole message holds only the type and success 0.
        assertEquals("{\"type\":\"iap_cb\",\"success\":0}", buy("buygold2", 0).toString());
        GameRun.waitForLog(activity, "using pid:  coin_1000 => coin_1000");

        BillingClient.setPaidForTest("coin_1000");
        JSONObject paid = buy("buygold2", 1);
        assertEquals(1, paid.getInt("success"));
        assertEquals("coin_1000", paid.getString("productId"));
        assertEquals("coin_1000", paid.getString("myPID"));
        assertEquals(1000, paid.getInt("num"));
        assertEquals(0, paid.getInt("is_vip_iap"));
        // Order ids follow the buy count: T2 here, and T4 for the fourth buy below.
        JsonObject order = GameRun.server.orders.get("T2");
        assertEquals("coin_1000 finished", order.get("product").getAsString() + " " + order.get("status").getAsString());

        BillingClient.setPaidForTest("vip_user");
        JSONObject vip = buy("vipuser", 2);
        assertEquals(1, vip.getInt("is_vip_iap"));
        assertEquals(0, vip.getInt("num"));

        GameActivity.IsTestingIAP = true;
        BillingClient.setPaidForTest("android.test.purchased");
        assertEquals(0, buy("buygold2", 3).getInt("success"));
        assertEquals("android.test.purchased", GameRun.server.orders.get("T4").get("product").getAsString());
        // The order records the store's test product, while its payload keeps the game's own
        // coin_1000.
        assertEquals("coin_1000", GameRun.server.orders.get("T4").get("pay_load").getAsString());
        assertFalse(GameRun.server.orders.get("T4").get("status").getAsString().equals("finished"));
    }
}
