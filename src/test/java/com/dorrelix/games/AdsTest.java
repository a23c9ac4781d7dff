/*
 * Checks that a rewarded ad sends its begin and finish to the native game only once, even when
 * asked again. It also checks that interstitials go to Facebook when its placement is configured.
 * Messages are posted to the activity's handler, and the results are read from the native game's
 * received list and the captured standard error.
 */
package com.dorrelix.games;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    private final ByteArrayOutputStream log = new ByteArrayOutputStream();

    private GameActivity start() throws Exception {
        System.setErr(new PrintStream(log, true));
        return GameRun.start(true);
    }

    /**
     * Counts received messages whose "type" equals the given one. A message without a type reads
     * as "" and matches no real type.
     */
    private static int count(String type) {
        int n = 0;
        for (JSONObject data : NativeGame.received()) {
            n += type.equals(data.optString("type")) ? 1 : 0;
        }
        return n;
    }

    @Test
    public void rewardedAdFinishesOnceAndInterstitialsPreferFacebook() throws Exception {
        GameActivity activity = start();
        activity.handler.sendEmptyMessage(5);
        GameRun.waitForMessage("rewardads_finish", 0);
        assertEquals(1, count("rewardads_begin"));
        activity.handler.sendEmptyMessage(5);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, count("rewardads_begin"));
        assertEquals(1, count("rewardads_finish"));

        activity.handler.sendEmptyMessage(2);
        activity.handler.sendEmptyMessage(3);
        activity.handler.sendEmptyMessage(7);
        GameRun.waitForLog(activity, "eventHanlder unknow msg 7");
        // split with limit -1 keeps trailing empty parts, so the piece count minus one is the
        // exact number of matches. Here that is two, one each for messages 2 and 3.
        assertEquals(2, log.toString().split("show facebook interstitial", -1).length - 1);
        assertFalse(log.toString().contains("show admob interstitial"));
    }
}
