package com.facebook.login;

import android.app.Activity;

import com.facebook.AccessToken;
import com.facebook.FacebookCallback;
import com.facebook.GraphRequest;

import org.json.JSONObject;

/** Stand-in for Facebook login (a sign-in service, not rebuilt here): signs in the user that the graph holds as "me"; with none, the login is cancelled. */
public class LoginManager {
    private static final LoginManager INSTANCE = new LoginManager();

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public void logIn(Activity activity, FacebookCallback<AccessToken> callback) {
        // This calls back at once with no login screen, unlike Facebook's.
        JSONObject me = GraphRequest.getGraphObject("me");
        if (me == null) {
            callback.onCancel();
            return;
        }
        AccessToken token = new AccessToken("token-" + me.optString("id"), me.optString("id"));
        AccessToken.setCurrentAccessToken(token);
        callback.onSuccess(token);
    }
}
