/*
 * Walks the free-reward flow against the account server's two offered apps. It checks the offer
 * count, clicks each app to open its store page, and claims a reward for each until the list comes
 * back empty and canShow drops to 0.
 */
package com.dorrelix.games;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FreeRewardTest {
    @Test
    public void freeRewardsOfferClickAndGetUntilNoneAreLeft() throws Exception {
        GameActivity activity = GameRun.start(true);
        GameRun.waitForLog(activity, "googleLogin:ss true");
        GameRun.waitForMessage("queryFreeRewardObjsCB", 0);
        assertEquals(1, GameRun.callNative("canShowFreeReward", "{}").getInt("canShow"));
        // With empty params, the handler returns the very object cached in
        // IAPAdsHelper.freeRewardData.
        assertSame(IAPAdsHelper.freeRewardData, IAPAdsHelper.handleGetQueryFreeRewardObjs(new JSONObject()));
        assertEquals(2, GameRun.callNative("getQueryFreeRewardObjs", "{}").getJSONArray("data").length());

        // A click without app_id must throw JSONException; if the call returns normally, the test
        // fails.
        try {
            GameRun.callNative("doFreeRewardClick", "{}");
            fail("app_id is required");
        } catch (JSONException expected) {
        }
        for (String app : new String[]{"com.example.puzzle", "com.example.garden"}) {
            GameRun.callNative("doFreeRewardClick", "{app_id: '" + app + "'}");
            // The index of each awaited callback matches the loop step: 0 for the puzzle app and 1
            // for the garden app.
            assertEquals(1, GameRun.waitForMessage("doFreeRewardClickCB", app.endsWith("puzzle") ? 0 : 1).getInt("status"));
            assertEquals("android.intent.action.VIEW market://details?id=" + app, GameRun.storePage(activity));
            GameRun.callNative("doFreeRewardGet", "{app_id: '" + app + "', coin: 5}");
            GameRun.waitForMessage("doFreeRewardGetCB", app.endsWith("puzzle") ? 0 : 1);
        }
        // The first reward callback, for the puzzle app, carries the coin that was sent in and a
        // data object with coin 200.
        JSONObject got = GameRun.waitForMessage("doFreeRewardGetCB", 0);
        assertEquals("com.example.puzzle", got.getString("app_id"));
        assertEquals(5, got.getInt("coin"));
        assertEquals(200, got.getJSONObject("data").getInt("coin"));

        GameRun.callNative("queryFreeRewardObjs", "{}");
        assertEquals(0, GameRun.waitForMessage("queryFreeRewardObjsCB", 1).getJSONArray("data").length());
        assertEquals(0, GameRun.callNative("canShowFreeReward", "{}").getInt("canShow"));
    }
}
