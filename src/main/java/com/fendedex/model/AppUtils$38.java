/*
 * Graph "me" callback for Facebook login: a null user is reported as failure on the UI thread;
 * otherwise the network sign-in is moved to the background executor.
 */
package com.fendedex.model;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;

import org.json.JSONObject;

final class AppUtils$38
  implements GraphRequest.GraphJSONObjectCallback
{
  public final void onCompleted(JSONObject user, GraphResponse response)
  {
    AppUtils.LOG.info("facebook user:{}", user);
    if (user == null)
    {
      AppUtils.currentActivity.runOnUiThread(new AppUtils$38$1());
      return;
    }
    AppUtils.getExecutor().execute(new AppUtils$38$2(user));
  }
}
