/*
 * Checks what startup does after Google sign-in: the logged player JSON, the first free-reward
 * query, and the upload of the player's Google friends to the account server. It also checks that
 * native calls still reach a recreated activity's log.
 */
package com.dorrelix.games;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fendedex.model.AppUtils;

import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameStartupTest {
    @Test
    public void startSignsInUploadsFriendsAndQueriesFreeRewards() throws Exception {
        GameActivity activity = GameRun.start(true);
        GameRun.waitForLog(activity, "googleLogin:ss true");
        String log = activity.uiLog.getText().toString();
        // Takes the JSON after the "json " marker up to the end of that log line. If the marker is
        // missing, indexOf gives -1, so the start becomes -1 + 5 = 4 and the parse fails.
        int json = log.indexOf("json ") + 5;
        JSONObject player = new JSONObject(log.substring(json, log.indexOf('\n', json)));
        assertEquals(AppUtils.getUnid(), player.getString("unid"));
        assertEquals("Player One", player.getString("name"));
        // The logged player must not include a password.
        assertFalse(player.has("pwd"));
        assertTrue(IAPAdsHelper.login_status);

        JSONObject objs = GameRun.waitForMessage("queryFreeRewardObjsCB", 0);
        assertEquals(2, objs.getJSONArray("data").length());

        GameRun.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return GameRun.server.friends.containsKey("g-1001");
            }
        });
        JSONObject friend = new JSONObject(GameRun.server.friends.get("g-1001").get(0).toString());
        assertEquals("g-2002", friend.getString("id"));
        assertEquals("Friend Two", friend.getString("name"));
        // 2 is GOOGLE's value in ThirdPartyType.
        assertEquals(2, friend.getInt("third_party"));

        // A second activity is built while the first still exists, and the native call must show
        // up in the new one's log.
        GameActivity recreated = Robolectric.buildActivity(GameActivity.class).setup().get();
        GameRun.callNative("canShowFreeReward", "{}");
        GameRun.waitForLog(recreated, "handleOtherMethods: canShowFreeReward");
    }
}
