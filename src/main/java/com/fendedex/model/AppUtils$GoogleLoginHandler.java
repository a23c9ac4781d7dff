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
  
  AppUtils$GoogleLoginHandler(Activity paramActivity, boolean paramBoolean)
  {
    this.activity = paramActivity;
    this.showToast = paramBoolean;
  }
  
  /**
   * A signed-in Google account signs in at the account server off the UI thread; a failed sign-in reports false.
   */
  final void onSignInResult(GoogleSignInResult paramGoogleSignInResult)
  {
    if (!paramGoogleSignInResult.isSuccess())
    {
      AppUtils.LOG.info("google sign-in failed");
      AppUtils.loginCallback.callback(false, new Bundle());
      return;
    }
    AppUtils.googleAccount = paramGoogleSignInResult;
    AppUtils.getExecutor().execute(new AppUtils$GoogleLoginHandler$3(this));
  }
  
  /**
   * Hands the player's Play Games friends to the executor to be cached and uploaded.
   */
  final void uploadFriends()
  {
    List<JsonObject> localArrayList = new ArrayList<JsonObject>();
    for (Player localPlayer : Games.loadFriends(this.activity))
    {
      JsonObject localJsonObject = new JsonObject();
      localJsonObject.addProperty("id", localPlayer.getPlayerId());
      localJsonObject.addProperty("name", localPlayer.getDisplayName());
      localJsonObject.addProperty("third_party", Integer.valueOf(ThirdPartyType.GOOGLE.getValue()));
      localArrayList.add(localJsonObject);
    }
    AppUtils.getExecutor().execute(new AppUtils$GoogleLoginHandler$1(localArrayList));
  }
}
