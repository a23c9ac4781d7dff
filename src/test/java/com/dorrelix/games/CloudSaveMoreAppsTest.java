/*
 * Covers three native calls in one run. It saves gamemgr.conf to the cloud and restores it, checks
 * that the more-apps dialog opens a store page, and checks what an unknown method name does.
 */
package com.dorrelix.games;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import java.io.File;
import java.nio.file.Files;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class CloudSaveMoreAppsTest {
    @Test
    public void cloudSaveMoreAppsAndUnknownMethods() throws Exception {
        GameActivity activity = GameRun.start(true);
        GameRun.waitForLog(activity, "googleLogin:ss true");
        File conf = new File(activity.getFilesDir(), "gamemgr.conf");
        Files.write(conf.toPath(), "level=7".getBytes());
        GameRun.callNative("saveFilesToCloud", "{}");
        GameRun.waitForLog(activity, "handleSaveFilesToCloud => true");
        // After the file is overwritten with level=1, reading level=7 back can only come from the
        // cloud copy.
        Files.write(conf.toPath(), "level=1".getBytes());
        GameRun.callNative("getFilesFromCloud", "{}");
        GameRun.waitForLog(activity, "handleGetFilesFromCloud => true => gamemgr.conf");
        assertEquals("level=7", new String(Files.readAllBytes(conf.toPath())));

        GameRun.callNative("moreapps", "{}");
        // The dialog appears only after queued UI work has run, so the test polls for it instead
        // of checking at once.
        GameRun.waitUntil(new java.util.concurrent.Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowAlertDialog.getLatestAlertDialog() != null;
            }
        });
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Item 1 is the second list entry; clicking it must open that app's market page.
        assertEquals("Garden Match", dialog.getListView().getAdapter().getItem(1));
        shadowOf(dialog).clickOnItem(1);
        assertEquals("android.intent.action.VIEW market://details?id=com.example.garden", GameRun.storePage(activity));

        JSONObject data = new JSONObject("{keep: 1}");
        // An unknown type hands back the very data object passed in and writes the name to the
        // log.
        assertSame(data, IAPAdsHelper.handleOtherMethods("nothing", null, data));
        GameRun.waitForLog(activity, "FIXME: unknow method: nothing");
    }
}
