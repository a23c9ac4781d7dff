/*
 * Calls AppUtils.startRecDownload against the account server twice. The first time there is a
 * recommended app, so DownloadActivity must start, and its get button must open the store page and
 * report true with the package. The second time server.appInfo is cleared, so the call must report
 * false and null without starting anything. Both times the latest dialog must no longer be
 * showing.
 */
package com.fendedex.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.dorrelix.games.GameRun;
import com.fendedex.sdk.r.R;
import com.fendedex.server.AccountServer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DownloadTest {
    private final List<String> results = new ArrayList<String>();
    /**
     * Records each report as "status package", so the whole list can be compared as one text.
     */
    private final RecDownloadCallback callback = new RecDownloadCallback() {
        @Override
        public void receive(boolean status, String packageName) {
            results.add(status + " " + packageName);
        }
    };

    @Test
    public void theRecommendedAppOpensDownloadActivityOrTheCallbackHearsOfNone() throws Exception {
        AccountServer server = AccountServer.start("game-app", "game-app-key");
        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppUtils.initial(activity);

        AppUtils.startRecDownload(activity, callback);
        GameRun.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(activity).peekNextStartedActivity() != null;
            }
        });
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(DownloadActivity.class.getName(), intent.getComponent().getClassName());
        // Robolectric only records the started intent, so the test builds DownloadActivity from it
        // by hand.
        Activity download = Robolectric.buildActivity(DownloadActivity.class, intent).setup().get();
        assertEquals("Puzzle Town", ((TextView) download.findViewById(R.id.download_name)).getText().toString());
        download.findViewById(R.id.download_get).performClick();
        assertEquals("market://details?id=com.example.puzzle", shadowOf(download).getNextStartedActivity().getData().toString());
        assertEquals("[true com.example.puzzle]", results.toString());

        // With no app info, the callback gets false and a null package. The wait below is for a
        // second result because the first is already in the list.
        server.appInfo = null;
        AppUtils.startRecDownload(activity, callback);
        GameRun.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return results.size() == 2;
            }
        });
        assertEquals("false null", results.get(1));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
