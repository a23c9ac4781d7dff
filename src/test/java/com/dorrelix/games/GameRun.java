package com.dorrelix.games;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.fendedex.server.AccountServer;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.Player;

import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.robolectric.Robolectric;

/** The host's part of a run: the account server, a Google account, GameActivity through its lifecycle, and waiting on the SDK's work. */
public class GameRun {
    /**
     * Static so tests can read the server's friends and orders; each start replaces it.
     */
    public static AccountServer server;

    /** Starts the account server and GameActivity; with an account, the player signs in as "Player One" with one friend. */
    public static GameActivity start(boolean googleAccount) throws Exception {
        server = AccountServer.start("game-app", "game-app-key");
        if (googleAccount) {
            // Set before the activity is built, so its start-up sign-in finds the account.
            GoogleSignIn.setSignedInAccount(new GoogleSignInAccount("g-1001", "Player One", "player.one@example.com"));
            Games.addFriend(new Player("g-2002", "Friend Two"));
        }
        GameActivity activity = Robolectric.buildActivity(GameActivity.class).setup().get();
        // The activity asks for a sign-in screen at start-up; if none was started, answerSignIn
        // throws NullPointerException.
        answerSignIn(activity);
        return activity;
    }

    /** The sign-in screen that the SDK started answers. */
    public static void answerSignIn(Activity activity) {
        Intent signIn = shadowOf(activity).getNextStartedActivityForResult().intent;
        // RESULT_OK with an empty intent; the outcome then rests on whether an account is signed
        // in.
        shadowOf(activity).receiveResult(signIn, Activity.RESULT_OK, new Intent());
    }

    /** Calls IAPAdsHelper.handleOtherMethods as the native game does. */
    public static JSONObject callNative(String type, String params) throws Exception {
        // A fresh empty JSONObject is the data object the SDK may fill and hand back.
        return IAPAdsHelper.handleOtherMethods(type, new JSONObject(params), new JSONObject());
    }

    /** The action and address of the next intent that the activity started. */
    public static String storePage(Activity activity) {
        // Takes the intent off the queue, so a second call sees the next one.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent.getAction() + " " + intent.getData();
    }

    /** Runs the UI thread's work until the condition holds; fails after 10 s. */
    public static void waitUntil(Callable<Boolean> condition) throws Exception {
        // Polls every 20 ms and idles the main looper each round, so callbacks posted to it run.
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
        }
        fail("timed out");
    }

    /** The n-th message (from 0) of that type that the native game got, once it has arrived. */
    public static JSONObject waitForMessage(final String type, final int n) throws Exception {
        final JSONObject[] found = new JSONObject[1];
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                int seen = 0;
                for (JSONObject data : NativeGame.received()) {
                    // seen counts only matching types, so n=1 takes the second of them; found is
                    // set only once.
                    if (type.equals(data.optString("type")) && seen++ == n) {
                        found[0] = data;
                    }
                }
                return found[0] != null;
            }
        });
        return found[0];
    }

    /** Waits until the on-screen log holds the text. */
    public static void waitForLog(final GameActivity activity, final String text) throws Exception {
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.uiLog.getText().toString().contains(text);
            }
        });
    }
}
