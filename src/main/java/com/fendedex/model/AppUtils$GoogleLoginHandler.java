package com.fendedex.model;

import android.app.Activity;
import android.os.Bundle;

import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.Player;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

final class AppUtils$GoogleLoginHandler
{
  final Activity activity;
  final boolean showToast;
  
  AppUtils$GoogleLoginHandler(Activity activity, boolean showToast)
  {
    this.activity = activity;
    this.showToast = showToast;
  }
  
  /**
   * A signed-in Google account signs in at the account server off the UI thread; a failed sign-in reports false.
   */
  final void onSignInResult(GoogleSignInResult result)
  {
    if (!result.isSuccess())
    {
      AppUtils.LOG.info("google sign-in failed");
      // loginCallback must be set before a result arrives; googleSignIn sets it before starting
      // sign-in.
      AppUtils.loginCallback.callback(false, new Bundle());
      return;
    }
    // Kept so that a later silent sign-in can reuse this result without the sign-in screen.
    AppUtils.googleAccount = result;
    AppUtils.getExecutor().execute(new AppUtils$GoogleLoginHandler$3(this));
  }
  
  /**
   * Hands the player's Play Games friends to the executor to be cached and uploaded.
   */
  final void uploadFriends()
  {
    // The friend list is read on the calling thread; only the caching and upload go to the
    // executor.
    List<JsonObject> friends = new ArrayList<JsonObject>();
    for (Player player : Games.loadFriends(this.activity))
    {
      JsonObject friend = new JsonObject();
      friend.addProperty("id", player.getPlayerId());
      friend.addProperty("name", player.getDisplayName());
      // Each friend is tagged as a Google friend, so the server can tell friend sources apart.
      friend.addProperty("third_party", ThirdPartyType.GOOGLE.getValue());
      friends.add(friend);
    }
    AppUtils.getExecutor().execute(new AppUtils$GoogleLoginHandler$1(friends));
  }
}
