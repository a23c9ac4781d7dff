/*
 * Starts the game and waits for three things: Google sign-in, the first free-reward query and the
 * friend upload. It then prints the on-screen log, every message the native game got and the
 * server's friend lists. It asserts nothing, so it fails only on a timeout or an exception.
 */
package com.dorrelix.games;

import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The README's start: GameActivity under Robolectric with the account server and a signed-in Google account. Not a test. */
@RunWith(RobolectricTestRunner.class)
public class GameStart {
    @Test
    public void start() throws Exception {
        GameActivity activity = GameRun.start(true);
        // The text has no true or false, so it matches either sign-in result.
        GameRun.waitForLog(activity, "googleLogin:ss");
        GameRun.waitForMessage("queryFreeRewardObjsCB", 0);
        GameRun.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return GameRun.server.friends.containsKey("g-1001");
            }
        });
        System.out.println("== on-screen log:\n" + activity.uiLog.getText());
        System.out.println("== the native game got:");
        for (JSONObject data : NativeGame.received()) {
            System.out.println(data);
        }
        System.out.println("== friends at the account server: " + GameRun.server.friends);
    }
}
