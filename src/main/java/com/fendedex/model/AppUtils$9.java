package com.fendedex.model;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;

import org.json.JSONObject;

/**
 * Graph "me" callback that logs the loaded user and passes it, possibly null, to
 * handleFacebookUser with the flag false.
 */
final class AppUtils$9
  implements GraphRequest.GraphJSONObjectCallback
{
  public final void onCompleted(JSONObject user, GraphResponse response)
  {
    AppUtils.LOG.info("facebook load me:{}", user);
    AppUtils.handleFacebookUser(false, user);
  }
}
