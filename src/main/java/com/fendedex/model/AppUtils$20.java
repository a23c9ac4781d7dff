/*
 * Receives the Facebook Graph friends array and turns each entry into a Gson object holding id,
 * name and the Facebook third-party marker. It then hands the list, with the current user's id, to
 * a background task that caches and uploads it. A null array only logs a warning and starts no
 * task.
 */
package com.fendedex.model;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.google.gson.JsonObject;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

final class AppUtils$20
  implements GraphRequest.GraphJSONArrayCallback
{
  public final void onCompleted(JSONArray graphFriends, GraphResponse response)
  {
    AppUtils.LOG.info("facebook friend start load");
    if (graphFriends == null)
    {
      AppUtils.LOG.warn("facebook load data fail!");
      return;
    }
    try
    {
      ArrayList friends = new ArrayList();
      // The user id is read here on the callback thread, so the worker gets a fixed value; a null
      // current token throws and is logged.
      String userId = AccessToken.getCurrentAccessToken().getUserId();
      int i = 0;
      while (i < graphFriends.length())
      {
        JsonObject friend = new JsonObject();
        // If any entry lacks id or name, getString throws and the whole list is dropped, so no
        // task is submitted.
        JSONObject graphFriend = graphFriends.getJSONObject(i);
        friend.addProperty("id", graphFriend.getString("id"));
        friend.addProperty("name", graphFriend.getString("name"));
        friend.addProperty("third_party", ThirdPartyType.FACEBOOK.getValue());
        friends.add(friend);
        i += 1;
      }
      AppUtils.getExecutor().execute(new AppUtils$20$1(friends, userId));
      return;
    }
    catch (Exception localException)
    {
      AppUtils.LOG.warn("Exception", localException);
    }
  }
}
