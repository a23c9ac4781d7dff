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
public class CloudSaveMoreAppsTest {
    private static JSONObject call(String type, String params) throws Exception {
        return IAPAdsHelper.handleOtherMethods(type, new JSONObject(params), new JSONObject());
    }

    private static String storePage(GameActivity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent.getAction() + " " + intent.getData();
    }

    @Test
    public void cloudSaveMoreAppsAndUnknownMethods() throws Exception {
        GameActivity activity = GameRun.start(true);
        GameRun.waitForLog(activity, "googleLogin:ss true");
        File conf = new File(activity.getFilesDir(), "gamemgr.conf");
        Files.write(conf.toPath(), "level=7".getBytes());
        call("saveFilesToCloud", "{}");
        GameRun.waitForLog(activity, "handleSaveFilesToCloud => true");
        Files.write(conf.toPath(), "level=1".getBytes());
        call("getFilesFromCloud", "{}");
        GameRun.waitForLog(activity, "handleGetFilesFromCloud => true => gamemgr.conf");
        assertEquals("level=7", new String(Files.readAllBytes(conf.toPath())));

        call("moreapps", "{}");
        GameRun.waitUntil(new java.util.concurrent.Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowAlertDialog.getLatestAlertDialog() != null;
            }
        });
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Garden Match", dialog.getListView().getAdapter().getItem(1));
        shadowOf(dialog).clickOnItem(1);
        assertEquals("android.intent.action.VIEW market://details?id=com.example.garden", storePage(activity));

        JSONObject data = new JSONObject("{keep: 1}");
        assertSame(data, IAPAdsHelper.handleOtherMethods("nothing", null, data));
        GameRun.waitForLog(activity, "FIXME: unknow method: nothing");
    }
}
