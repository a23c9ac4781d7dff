package com.facebook;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stand-in for the Facebook Graph API (a sign-in service, not rebuilt here): an in-memory graph of the user ("me"),
 * friends ("me/friends"), pages and likes ("me/likes") that a run or test sets. A GET answers the object at the path,
 * a POST adds its object to the path's "data" list; without an access token every request fails.
 */
public class GraphRequest {
    public interface Callback {
        void onCompleted(GraphResponse response);
    }

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    public interface GraphJSONArrayCallback {
        void onCompleted(JSONArray objects, GraphResponse response);
    }

    private static final Map<String, JSONObject> GRAPH = new HashMap<String, JSONObject>();

    private final AccessToken accessToken;
    private final String path;
    private final JSONObject postObject;
    private final Callback callback;

    public GraphRequest(AccessToken accessToken, String path, JSONObject postObject, Callback callback) {
        this.accessToken = accessToken;
        this.path = path;
        this.postObject = postObject;
        this.callback = callback;
    }

    /** Sets the object at a path of the graph, as the Facebook account would hold it. */
    public static synchronized void putGraphObject(String path, JSONObject object) {
        GRAPH.put(path, object);
    }

    public static synchronized JSONObject getGraphObject(String path) {
        return GRAPH.get(path);
    }

    public static GraphRequest newGraphPathRequest(AccessToken accessToken, String path, Callback callback) {
        return new GraphRequest(accessToken, path, null, callback);
    }

    public static GraphRequest newPostRequest(AccessToken accessToken, String path, JSONObject object, Callback callback) {
        return new GraphRequest(accessToken, path, object, callback);
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, final GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, "me", null, new Callback() {
            public void onCompleted(GraphResponse response) {
                callback.onCompleted(response.getJSONObject(), response);
            }
        });
    }

    public static GraphRequest newMyFriendsRequest(AccessToken accessToken, final GraphJSONArrayCallback callback) {
        return new GraphRequest(accessToken, "me/friends", null, new Callback() {
            public void onCompleted(GraphResponse response) {
                JSONObject object = response.getJSONObject();
                callback.onCompleted(object == null ? null : object.optJSONArray("data"), response);
            }
        });
    }

    public void executeAsync() {
        // This calls back on the caller's thread before returning, while the Facebook SDK's
        // executeAsync returns first and calls back later.
        callback.onCompleted(execute());
    }

    private GraphResponse execute() {
        synchronized (GraphRequest.class) {
            if (accessToken == null) {
                return new GraphResponse(null, "no access token");
            }
            JSONObject object = GRAPH.get(path);
            if (postObject == null) {
                return object == null ? new GraphResponse(null, "unknown path " + path) : new GraphResponse(object, null);
            }
            try {
                if (object == null) {
                    object = new JSONObject().put("data", new JSONArray());
                    GRAPH.put(path, object);
                }
                JSONArray data = object.getJSONArray("data");
                data.put(postObject);
                return new GraphResponse(new JSONObject().put("id", path + "/" + data.length()), null);
            } catch (Exception e) {
                return new GraphResponse(null, e.toString());
            }
        }
    }
}
