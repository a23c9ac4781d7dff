package com.google.android.gms.games;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for Play Games (a sign-in service, not rebuilt here): the signed-in player's friends that a run or test adds, and an achievements screen that shows nothing. */
public class Games {
    private static final List<Player> FRIENDS = new ArrayList<Player>();

    public static synchronized void addFriend(Player friend) {
        FRIENDS.add(friend);
    }

    /**
     * Synchronous copy; Play Games loads friends asynchronously.
     */
    public static synchronized List<Player> loadFriends(Activity activity) {
        return new ArrayList<Player>(FRIENDS);
    }

    public static Intent getAchievementsIntent(Activity activity) {
        return new Intent("com.google.android.gms.games.SHOW_ACHIEVEMENTS");
    }
}
