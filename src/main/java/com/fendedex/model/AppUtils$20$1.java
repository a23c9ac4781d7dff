/*
 * Background task that turns a collected friend list into JSON with Gson, caches it under a key
 * built from the current unid and the Facebook third-party value, and then uploads it for the
 * stored user id.
 */
package com.fendedex.model;

import com.google.gson.Gson;

import java.util.List;

final class AppUtils$20$1
  implements Runnable
{
  private final List friends;
  private final String userId;
  
  AppUtils$20$1(List friends, String userId)
  {
    this.friends = friends;
    this.userId = userId;
  }
  
  public final void run()
  {
    try
    {
      String friendData = new Gson().toJson(this.friends);
      // The cache is written before the upload, so the cached copy remains if the upload throws;
      // any failure is only logged.
      AppUtils.saveCache("FRIEND_STATUS_" + AppUtils.getUnid() + "_" + ThirdPartyType.FACEBOOK.getValue(), friendData);
      AccountApi.uploadFriends(this.userId, friendData);
      return;
    }
    catch (Exception localException)
    {
      AppUtils.LOG.warn("Exception", localException);
    }
  }
}
