/*
 * Background bind of the current account to the Facebook user. It sends the unid, the Facebook
 * type, the token's user id, the Graph name and the bind-only flag to the server, then picks a
 * UI-thread runnable from the reply. Code 1000 with status true is success; status false fails
 * when bindOnly is set and otherwise asks the user in a dialog; any other reply shows the error.
 */
package com.fendedex.model;

import com.facebook.AccessToken;
import com.google.gson.JsonObject;

import org.json.JSONObject;

final class AppUtils$8
  implements Runnable
{
  private final boolean bindOnly;
  private final JSONObject user;
  
  AppUtils$8(JSONObject user, boolean bindOnly)
  {
    this.user = user;
    this.bindOnly = bindOnly;
  }
  
  public final void run()
  {
    try
    {
      AppUtils.LOG.info("facebook object:{}", this.user);
      JsonObject localJsonObject = AccountApi.bindThirdParty(AppUtils.getUnid(), ThirdPartyType.FACEBOOK.getValue(), AccessToken.getCurrentAccessToken().getUserId(), this.user.getString("name"), this.bindOnly);
      if ((localJsonObject != null) && (localJsonObject.has("code")) && (localJsonObject.get("code").getAsInt() == 1000))
      {
        // On code 1000 the reply must carry data.status; without it, the exception path reports
        // false.
        if (localJsonObject.getAsJsonObject("data").getAsJsonPrimitive("status").getAsBoolean()) {
          AppUtils.currentActivity.runOnUiThread(new AppUtils$8$2());
        } else if (this.bindOnly) {
          AppUtils.currentActivity.runOnUiThread(new AppUtils$8$3());
        } else {
          AppUtils.currentActivity.runOnUiThread(new AppUtils$8$4(this.user));
        }
      }
      else
      {
        AppUtils.currentActivity.runOnUiThread(new AppUtils$8$1(localJsonObject));
      }
    }
    catch (Exception localException)
    {
      // The catch runs on this worker thread, so the result callback is called here without
      // switching to the UI thread, and no toast is shown.
      if (AppUtils.resultCallback != null) {
        AppUtils.resultCallback.callback(false);
      }
      AppUtils.LOG.warn("Exception", localException);
    }
  }
}
