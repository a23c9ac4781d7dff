/*
 * Starts without a Google account and checks that a purchase opens sign-in first. Answering it
 * with no account signed in reports failure. Once an account is set and the product is paid, the
 * game gets success with 100 coins.
 */
package com.dorrelix.games;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.android.billingclient.api.BillingClient;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PaymentSignInTest {
    /**
     * Buys buygold1, waits for a sign-in activity to be started for a result, answers it, and
     * returns the n-th iap_cb message.
     */
    private static JSONObject buySigningIn(final GameActivity activity, int n) throws Exception {
        IAPAdsHelper.handleIAP("buygold1", new JSONObject());
        GameRun.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // peek leaves the intent queued, so answerSignIn can still take it.
                return shadowOf(activity).peekNextStartedActivityForResult() != null;
            }
        });
        GameRun.answerSignIn(activity);
        return GameRun.waitForMessage("iap_cb", n);
    }

    @Test
    public void aPlayerNotSignedInSignsInBeforePaying() throws Exception {
        GameActivity activity = GameRun.start(false);
        GameRun.waitForLog(activity, "googleLogin:ss false");
        assertEquals(0, buySigningIn(activity, 0).getInt("success"));

        GoogleSignIn.setSignedInAccount(new GoogleSignInAccount("g-5", "Five", null));
        BillingClient.setPaidForTest("coin_100");
        JSONObject paid = buySigningIn(activity, 1);
        assertEquals(1, paid.getInt("success"));
        assertEquals(100, paid.getInt("num"));
    }
}
