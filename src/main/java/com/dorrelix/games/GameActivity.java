/*
 * Shows a scrolling text log in an Android activity and passes all other work to one IAPAdsHelper:
 * lifecycle calls, activity results, back presses and the native game's ad messages. The helper is
 * bound to the activity before it receives onCreate. Messages reach the helper on the main thread,
 * whatever thread sends them.
 */
package com.dorrelix.games;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.method.ScrollingMovementMethod;
import android.widget.TextView;

import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** The game's activity: it owns the one IAPAdsHelper and forwards its lifecycle to it. */
public class GameActivity extends Activity {
    private static final Logger logger = LoggerFactory.getLogger(GameActivity.class);

    /**
     * These are static, so every instance shares them and their values outlive a recreated
     * activity.
     */
    static boolean got_reward_ads = false;
    static long last_reward_ads_time = 0;
    static boolean IsTestingIAP = false;

    final IAPAdsHelper helper = new IAPAdsHelper();
    TextView uiLog;

    /** The native game sends its ad messages (what = 2, 3, 5) here. */
    final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            helper.handleAdsMessage(msg);
        }
    };

    /** Hands a message to the native game. */
    static void setDataToCpp(JSONObject data) {
        NativeGame.setDataToCpp(data);
    }

    void addToUILog(final String line) {
        logger.info(line);
        // Callers may be on any thread, so the TextView is touched only on the UI thread. uiLog is
        // set in onCreate, so this method must not run before onCreate.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                uiLog.append(line + "\n");
            }
        });
    }

    void addToUIFixMeLog(String line) {
        addToUILog("FIXME: " + line);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        uiLog = new TextView(this);
        uiLog.setMovementMethod(new ScrollingMovementMethod());
        setContentView(uiLog);
        // The helper must be given the activity before it sees onCreate.
        helper.initWithActivity(this);
        helper.onCreate(savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        helper.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        helper.onResume();
    }

    @Override
    protected void onPause() {
        // Pause, stop and destroy reach the helper before the activity's own handling, the reverse
        // of the order used for start and resume.
        helper.onPause();
        super.onPause();
    }

    @Override
    protected void onStop() {
        helper.onStop();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        helper.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        helper.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        helper.onBackPressed();
        super.onBackPressed();
    }
}
