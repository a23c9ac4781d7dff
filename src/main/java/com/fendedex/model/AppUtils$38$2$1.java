/*
 * Runs on the UI thread with the server's reply to the Facebook sign-in and reports the outcome to
 * the login callback. Code 1000 counts as success: the unid and optional location are stored in
 * AppUtils, and the data fields are copied into the bundle. Every other outcome passes false with
 * an empty bundle and shows a toast that depends on what the reply holds.
 */
package com.fendedex.model;

import android.os.Bundle;
import android.widget.Toast;

import com.fendedex.sdk.r.R;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

final class AppUtils$38$2$1
  implements Runnable
{
  private final JsonObject json;
  
  AppUtils$38$2$1(JsonObject json)
  {
    this.json = json;
  }
  
  public final void run()
  {
    Bundle localBundle = new Bundle();
    try
    {
      // A null reply and a reply without code are both shown as a network failure.
      if (this.json == null)
      {
        AppUtils.loginCallback.callback(false, localBundle);
        Toast.makeText(AppUtils.currentActivity, R.string.network_fail, Toast.LENGTH_LONG).show();
        return;
      }
      if (!this.json.has("code"))
      {
        AppUtils.loginCallback.callback(false, localBundle);
        Toast.makeText(AppUtils.currentActivity, R.string.network_fail, Toast.LENGTH_LONG).show();
        return;
      }
      if ((this.json.has("code")) && (this.json.get("code").getAsInt() == 1000))
      {
        JsonObject data = this.json.get("data").getAsJsonObject();
        // unid is required on success; if it is absent, the null element throws and the catch
        // reports failure.
        AppUtils.setUnid(data.get("unid").getAsString());
        AppUtils.setLocation(data.has("location") ? data.get("location").getAsString() : null);
        // hand every returned field except the password to the app
        for (Map.Entry<String, JsonElement> localEntry : data.entrySet())
        {
          if (!localEntry.getKey().equalsIgnoreCase("pwd")) {
            // getAsString needs a primitive value; an object or array value throws and the catch
            // reports failure, by which time unid and location are already set.
            localBundle.putString(localEntry.getKey(), localEntry.getValue().getAsString());
          }
        }
        AppUtils.loginCallback.callback(true, localBundle);
        return;
      }
      if (!this.json.has("codeValue"))
      {
        AppUtils.loginCallback.callback(false, localBundle);
        Toast.makeText(AppUtils.currentActivity, R.string.unknown_fail, Toast.LENGTH_LONG).show();
        return;
      }
      AppUtils.loginCallback.callback(false, localBundle);
      // The toast shows the mapped message followed by the code; for example, code 2001 gives text
      // ending in "(2001)".
      String message = AppUtils.errorMessage(this.json.get("codeValue").getAsString());
      Toast.makeText(AppUtils.currentActivity, message + "(" + this.json.get("code").getAsInt() + ")", Toast.LENGTH_LONG).show();
    }
    catch (Exception localException)
    {
      // Any parse error ends as a failure with the unknown-error toast.
      AppUtils.loginCallback.callback(false, localBundle);
      AppUtils.LOG.warn("Exception", localException);
      Toast.makeText(AppUtils.currentActivity, R.string.unknown_fail, Toast.LENGTH_LONG).show();
    }
  }
}
