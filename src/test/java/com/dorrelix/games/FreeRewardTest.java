package com.dorrelix.games;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;

import java.io.File;
import java.nio.file.Files;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class FreeRewardTest {
    private static JSONObject call(String type, String params) throws Exception {
        return IAPAdsHelper.handleOtherMethods(type, new JSONObject(params), new JSONObject());
    }

    private static String storePage(GameActivity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent.getAction() + " " + intent.getData();
    }

    @Test
    public void freeRewardsOfferClickAndGetUntilNoneAreLeft() throws Exception {
        GameActivity activity = GameRun.start(true);
        GameRun.waitForLog(activity, "googleLogin:ss true");
        GameRun.waitForMessage("queryFreeRewardObjsCB", 0);
        assertEquals(1, call("canShowFreeReward", "{}").getInt("canShow"));
        assertSame(IAPAdsHelper.freeRewardData, IAPAdsHelper.handleGetQueryFreeRewardObjs(new JSONObject()));

        try {
            call("doFreeRewardClick", "{}");
            fail("app_id is required");
        } catch (JSONException expected) {
        }
        for (String app : new String[]{"com.example.puzzle", "com.example.garden"}) {
            call("doFreeRewardClick", "{app_id: '" + app + "'}");
            assertEquals(1, GameRun.waitForMessage("doFreeRewardClickCB", app.endsWith("puzzle") ? 0 : 1).getInt("status"));
            assertEquals("android.intent.action.VIEW market://details?id=" + app, storePage(activity));
            call("doFreeRewardGet", "{app_id: '" + app + "', coin: 5}");
        }
        JSONObject got = GameRun.waitForMessage("doFreeRewardGetCB", 0);
        assertEquals("com.example.puzzle", got.getString("app_id"));
        assertEquals(5, got.getInt("coin"));
        assertEquals(200, got.getJSONObject("data").getInt("coin"));

        GameRun.waitForMessage("doFreeRewardGetCB", 1);
        call("queryFreeRewardObjs", "{}");
        assertEquals(0, GameRun.waitForMessage("queryFreeRewardObjsCB", 1).getJSONArray("data").length());
        assertEquals(0, call("canShowFreeReward", "{}").getInt("canShow"));
    }
}
