/*
 * Worker-thread step of Facebook login. It sends the Graph user's id and name, plus the current
 * access token, to the account server, then posts the reply to the UI thread for handling. Any
 * exception, such as a missing id, name or token, posts the failure runnable instead.
 */
package com.fendedex.model;

import com.facebook.AccessToken;
import com.google.gson.JsonObject;

import org.json.JSONObject;

final class AppUtils$38$2
  implements Runnable
{
  private final JSONObject user;
  
  AppUtils$38$2(JSONObject user)
  {
    this.user = user;
  }
  
  public final void run()
  {
    try
    {
      if (AppUtils.LOG.isDebugEnabled()) {
        AppUtils.LOG.debug("$Runnable.run() - start");
      }
      JsonObject localJsonObject = AccountApi.fbSignin(this.user.getString("id"), this.user.getString("name"), AccessToken.getCurrentAccessToken().getToken());
      // The reply may be null; the UI runnable turns that into a network-failure result.
      AppUtils.currentActivity.runOnUiThread(new AppUtils$38$2$1(localJsonObject));
      if (AppUtils.LOG.isDebugEnabled()) {
        AppUtils.LOG.debug("$Runnable.run() - end");
      }
      return;
    }
    catch (Exception localException)
    {
      AppUtils.LOG.warn("Exception", localException);
      AppUtils.currentActivity.runOnUiThread(new AppUtils$38$2$2());
    }
  }
}
