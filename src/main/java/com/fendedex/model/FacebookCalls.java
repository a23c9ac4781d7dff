/*
 * Sends Facebook Graph requests with the current access token. Invite, like and share each post a
 * small JSON body built by object() and report only whether the response carried no error. The two
 * queries hand back the response as a Gson JsonObject. Every request runs through executeAsync, so
 * results come back through the callbacks later, not as return values.
 */
package com.fendedex.model;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

/** The SDK's Facebook Graph calls for the signed-in user: invite, like, share and the queries of a page and of the user's likes. */
final class FacebookCalls {
    /**
     * The three status interfaces share one shape. Each hears true only when the Graph response
     * has no error.
     */
    interface AppInviteCallback {
        void status(boolean success);
    }

    interface LikeCallback {
        void status(boolean success);
    }

    interface ShareCallback {
        void status(boolean success);
    }

    void invite(AppInviteRef inviteRef, final AppInviteCallback callback) {
        post("me/apprequests", object("link", inviteRef.getAppLinkUrl(), "picture", inviteRef.getPreviewImageUrl()), new GraphRequest.Callback() {
            @Override
            public void onCompleted(GraphResponse response) {
                callback.status(response.getError() == null);
            }
        });
    }

    void likePage(String pageId, final LikeCallback callback) {
        post("me/likes", object("id", pageId), new GraphRequest.Callback() {
            @Override
            public void onCompleted(GraphResponse response) {
                callback.status(response.getError() == null);
            }
        });
    }

    void share(ShareContentRef shareRef, final ShareCallback callback) {
        post("me/feed", object("link", shareRef.getLink(), "message", shareRef.getMessage()), new GraphRequest.Callback() {
            @Override
            public void onCompleted(GraphResponse response) {
                callback.status(response.getError() == null);
            }
        });
    }

    /** The object's id, link and picture, or null when the query fails. */
    void queryObject(String objectId, ArgCallback<JsonObject> callback) {
        get(objectId, callback);
    }

    /** The user's likes ("data"), or null when the query fails. */
    void queryLikedStatus(ArgCallback<JsonObject> callback) {
        get("me/likes", callback);
    }

    /**
     * Turns the org.json response into a Gson object by re-parsing its text. When the response
     * holds no JSON object, as on a failed request, the callback gets null.
     */
    private void get(String path, final ArgCallback<JsonObject> callback) {
        GraphRequest.newGraphPathRequest(AccessToken.getCurrentAccessToken(), path, new GraphRequest.Callback() {
            @Override
            public void onCompleted(GraphResponse response) {
                JSONObject object = response.getJSONObject();
                callback.callback(object == null ? null : JsonParser.parseString(object.toString()).getAsJsonObject());
            }
        }).executeAsync();
    }

    /**
     * Both helpers read AccessToken.getCurrentAccessToken() at call time, so a sign-in or sign-out
     * between calls changes which user the next request acts for.
     */
    private void post(String path, JSONObject object, GraphRequest.Callback callback) {
        GraphRequest.newPostRequest(AccessToken.getCurrentAccessToken(), path, object, callback).executeAsync();
    }

    /**
     * Takes keys and values in turn; for example ("id", "p-1") gives {"id":"p-1"}. An odd count
     * throws ArrayIndexOutOfBoundsException on the last key. LinkedHashMap keeps the keys in the
     * given order.
     */
    private static JSONObject object(String... keysAndValues) {
        Map<String, String> map = new LinkedHashMap<String, String>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return new JSONObject(map);
    }
}
