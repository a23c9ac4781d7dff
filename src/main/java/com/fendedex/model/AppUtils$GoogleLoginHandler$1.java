/*
 * Background task that serializes the collected Google friend list, caches it under a key made
 * from the current unid and the Google third-party value, and uploads it under the signed-in
 * Google account id.
 */
package com.fendedex.model;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.List;

final class AppUtils$GoogleLoginHandler$1
  implements Runnable
{
  private final List friends;
  
  AppUtils$GoogleLoginHandler$1(List friends)
  {
    this.friends = friends;
  }
  
  public final void run()
  {
    try
    {
      String friendData = new Gson().toJson(this.friends);
      AppUtils.LOG.info("upload friends:{}", friendData);
      AppUtils.saveCache("FRIEND_STATUS_" + AppUtils.getUnid() + "_" + ThirdPartyType.GOOGLE.getValue(), friendData);
      // The upload id is read from AppUtils.googleAccount at run time, not passed in; because the
      // cache is written first, it survives a failed upload.
      JsonObject localJsonObject = AccountApi.uploadFriends(AppUtils.googleAccount.getAccount().getId(), friendData);
      AppUtils.LOG.info("upload friend result:{}", localJsonObject);
      return;
    }
    catch (Exception localException)
    {
      AppUtils.LOG.warn("Exception", localException);
    }
  }
}
