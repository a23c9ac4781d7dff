/*
 * Tests Google sign-in through AppUtils against an AccountServer running in the same JVM. The
 * signIn helper starts a login, replays the sign-in screen's answer through
 * AppUtils.onActivityResult, and waits for the callback to report "status json". The first test
 * covers failures: a missing account, an empty id, an unknown endpoint and a stopped server. The
 * second covers a repeated sign-in that reuses the account, the online-time counter and the
 * achievements screen.
 */
package com.fendedex.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.dorrelix.games.GameRun;
import com.fendedex.server.AccountServer;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GoogleSignInTest {
    /**
     * Holds one slot so the anonymous callback can hand its answer to the thread running the test;
     * signIn clears it before each use.
     */
    private final String[] result = new String[1];

    private String signIn(Activity activity) throws Exception {
        // Without this reset, the wait below would end at once on the previous call's answer.
        result[0] = null;
        AppUtils.googleLogin(activity, true, new LoginJsonCallback() {
            @Override
            public void callback(boolean status, String json) {
                result[0] = status + " " + json;
            }
        }, false);
        // Robolectric records the sign-in activity instead of running it, and its request code
        // must be handed back for AppUtils to match the result.
        int requestCode = shadowOf(activity).getNextStartedActivityForResult().requestCode;
        AppUtils.onActivityResult(activity, requestCode, Activity.RESULT_OK, new Intent());
        // The callback can arrive after a network round trip, so this waits on a condition that
        // turns true only once the callback has filled the slot.
        GameRun.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return result[0] != null;
            }
        });
        return result[0];
    }

    @Test
    public void failuresReportFalseWithTheirMessage() throws Exception {
        // start also sets this JVM's default HTTPS socket factory and proxy properties to the new
        // server, so the SDK's requests reach it.
        AccountServer server = AccountServer.start("game-app", "game-app-key");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppUtils.initial(activity);
        GoogleSignIn.setSignedInAccount(null);

        assertEquals("false {}", signIn(activity));
        assertNull(AppUtils.getUnid());

        // The server rejects an empty gplusid as missing and answers code 1001, whose message the
        // toast is expected to show.
        GoogleSignIn.setSignedInAccount(new GoogleSignInAccount("", "No Id", null));
        assertEquals("false {}", signIn(activity));
        assertEquals("A required value is missing.(1001)", ShadowToast.getTextOfLatestToast());

        // The server answers 404 with code 1003 for any name outside its endpoint list.
        assertNull("an unknown endpoint is a failure", AccountApi.queryAppConfig("any"));
        // Once the server is stopped its proxy port is closed, so the next sign-in cannot connect
        // and shows the network failure string.
        server.stop();
        GoogleSignIn.setSignedInAccount(new GoogleSignInAccount("g-1", "One", null));
        assertEquals("false {}", signIn(activity));
        assertEquals(activity.getString(com.fendedex.sdk.r.R.string.network_fail), ShadowToast.getTextOfLatestToast());
        assertNull(AppUtils.getUnid());
    }

    @Test
    public void silentSignInReusesTheAccountAndAchievementsShow() throws Exception {
        AccountServer.start("game-app", "game-app-key");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppUtils.initial(activity);
        GoogleSignIn.setSignedInAccount(new GoogleSignInAccount("g-7", "Seven", null));
        assertTrue(signIn(activity).startsWith("true {"));
        String unid = AppUtils.getUnid();

        final String[] silent = new String[1];
        AppUtils.googleLogin(activity, false, new LoginJsonCallback() {
            @Override
            public void callback(boolean status, String json) {
                silent[0] = status + " " + json;
            }
        }, true);
        // The silent path starts no sign-in activity, so its callback comes without any
        // onActivityResult call.
        assertNull("no sign-in screen", shadowOf(activity).getNextStartedActivityForResult());
        GameRun.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return silent[0] != null;
            }
        });
        // The server binds "2:g-7" to the unid made at the first sign-in, so the silent sign-in
        // must report the same unid.
        assertTrue(silent[0].contains(unid));

        AppUtils.onCreate(activity);
        long seconds = AppUtils.onlineTime[0];
        // A sleep longer than one second gives the online-time counter time to advance at least
        // once.
        Thread.sleep(1500);
        assertTrue(AppUtils.onlineTime[0] > seconds);
        AppUtils.showAchievements(activity);
        assertEquals("com.google.android.gms.games.SHOW_ACHIEVEMENTS", shadowOf(activity).getNextStartedActivityForResult().intent.getAction());
    }
}
