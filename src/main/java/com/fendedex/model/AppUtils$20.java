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
  /**
   * Maps each Graph friend to id, name and platform, then hands caching and upload to the executor
   * so the callback thread does no network work.
   */
  public final void onCompleted(JSONArray paramJSONArray, GraphResponse paramGraphResponse)
  {
    AppUtils.LOG.info("facebook friend start load");
    // A null array means the Graph request failed, and the method returns without uploading
    // anything.
    if (paramJSONArray == null)
    {
      AppUtils.LOG.warn("facebook load data fail!");
      return;
    }
    try
    {
      ArrayList localArrayList = new ArrayList();
      // The user id is read here, before the hand-off, so the upload uses the token that was
      // current when the response arrived.
      String str = AccessToken.getCurrentAccessToken().getUserId();
      int i = 0;
      while (i < paramJSONArray.length())
      {
        JsonObject localJsonObject = new JsonObject();
        JSONObject localJSONObject = paramJSONArray.getJSONObject(i);
        localJsonObject.addProperty("id", localJSONObject.getString("id"));
        localJsonObject.addProperty("name", localJSONObject.getString("name"));
        localJsonObject.addProperty("third_party", Integer.valueOf(ThirdPartyType.FACEBOOK.getValue()));
        localArrayList.add(localJsonObject);
        i += 1;
      }
      AppUtils.getExecutor().execute(new AppUtils$20$1(localArrayList, str));
      return;
    }
    catch (Exception localException)
    {
      AppUtils.LOG.warn("Exception", localException);
    }
  }
}
