package com.dorrelix.games;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** Stand-in for the native (C++) game, which is not rebuilt here: it keeps and logs each message that the Java side hands it. */
public class NativeGame {
    private static final Logger logger = LoggerFactory.getLogger(NativeGame.class);
    private static final List<JSONObject> RECEIVED = new ArrayList<JSONObject>();

    public static synchronized void setDataToCpp(JSONObject data) {
        logger.info("native game got: {}", data);
        RECEIVED.add(data);
    }

    /** The messages the game got so far, oldest first. */
    public static synchronized List<JSONObject> received() {
        return new ArrayList<JSONObject>(RECEIVED);
    }
}
