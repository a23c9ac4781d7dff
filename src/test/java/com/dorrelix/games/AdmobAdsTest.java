/*
 * Starts the game with the Facebook placement id removed from the app's manifest metadata, then
 * checks that an interstitial falls back to AdMob. Standard error is redirected into a buffer so
 * the test can search what the SDK printed.
 */
package com.dorrelix.games;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdmobAdsTest {
    private final ByteArrayOutputStream log = new ByteArrayOutputStream();

    private GameActivity start() throws Exception {
        System.setErr(new PrintStream(log, true));
        return GameRun.start(true);
    }

    @Test
    public void withoutFacebookAdsAdmobShows() throws Exception {
        // This key is removed before start() builds the activity, so the SDK reads the metadata
        // without it.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo("com.dorrelix.games")
                .applicationInfo.metaData.remove("fendedex.fb_placement_id");
        GameActivity activity = start();
        activity.handler.sendEmptyMessage(3);
        GameRun.waitForLog(activity, "handleMessage 3");
        assertTrue(log.toString().contains("show admob interstitial"));
        assertFalse(log.toString().contains("show facebook interstitial"));
    }
}
