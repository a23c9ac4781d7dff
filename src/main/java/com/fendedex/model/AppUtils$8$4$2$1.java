/*
 * Runs handleFacebookUser again for the kept Graph user, this time with the flag set to true.
 */
package com.fendedex.model;

import org.json.JSONObject;

final class AppUtils$8$4$2$1
  implements Runnable
{
  private final JSONObject user;
  
  AppUtils$8$4$2$1(JSONObject user)
  {
    this.user = user;
  }
  
  public final void run()
  {
    AppUtils.handleFacebookUser(true, this.user);
  }
}
