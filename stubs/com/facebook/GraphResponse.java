package com.facebook;

import org.json.JSONObject;

/** Stand-in for a Facebook Graph answer (a sign-in service, not rebuilt here): the object, or the error. */
public class GraphResponse {
    private final JSONObject object;
    private final String error;

    GraphResponse(JSONObject object, String error) {
        this.object = object;
        this.error = error;
    }

    public JSONObject getJSONObject() {
        return object;
    }

    /**
     * Facebook's SDK gives a FacebookRequestError here, not a String.
     */
    public String getError() {
        return error;
    }
}
