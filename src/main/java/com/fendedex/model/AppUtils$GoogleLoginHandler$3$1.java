/*
 * UI-thread handling of the server reply to Google sign-in, reading its activity and showToast
 * flag through the enclosing handler. Code 1000 stores the unid and optional location and returns
 * the data fields to the login callback with true. A null reply, a reply without code or
 * codeValue, or any exception reports false with an empty bundle. Each failure logs a status text,
 * and a toast appears only when showToast is set.
 */
package com.fendedex.model;

import android.os.Bundle;
import android.widget.Toast;

import com.fendedex.sdk.r.R;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

final class AppUtils$GoogleLoginHandler$3$1
  implements Runnable
{
  /**
   * Reference to the outer handler, whose activity provides strings and the toast context and
   * whose showToast decides whether failures are shown.
   */
  private AppUtils$GoogleLoginHandler$3 enclosing;
  private final JsonObject result;
  
  AppUtils$GoogleLoginHandler$3$1(AppUtils$GoogleLoginHandler$3 enclosing, JsonObject result)
  {
    this.enclosing = enclosing;
    this.result = result;
  }
  
  public final void run()
  {
    Bundle localBundle = new Bundle();
    try
    {
      if (this.result == null)
      {
        AppUtils.loginCallback.callback(false, localBundle);
        // The status text is logged whether or not a toast follows.
        AppUtils.LOG.info("google login status:{}", this.enclosing.this$0.activity.getString(R.string.network_fail));
        if (this.enclosing.this$0.showToast) {
          Toast.makeText(this.enclosing.this$0.activity, R.string.network_fail, Toast.LENGTH_LONG).show();
        }
        return;
      }
      // A reply without code is handled exactly like a null reply.
      if (!this.result.has("code"))
      {
        AppUtils.loginCallback.callback(false, localBundle);
        AppUtils.LOG.info("google login status:{}", this.enclosing.this$0.activity.getString(R.string.network_fail));
        if (this.enclosing.this$0.showToast) {
          Toast.makeText(this.enclosing.this$0.activity, R.string.network_fail, Toast.LENGTH_LONG).show();
        }
        return;
      }
      if ((this.result.has("code")) && (this.result.get("code").getAsInt() == 1000))
      {
        JsonObject data = this.result.get("data").getAsJsonObject();
        AppUtils.setUnid(data.get("unid").getAsString());
        // location is optional and stored as null when absent; unid is required, and if it is
        // missing the catch reports failure.
        AppUtils.setLocation(data.has("location") ? data.get("location").getAsString() : null);
        // hand every returned field except the password to the app
        for (Map.Entry<String, JsonElement> localEntry : data.entrySet())
        {
          if (!localEntry.getKey().equalsIgnoreCase("pwd")) {
            localBundle.putString(localEntry.getKey(), localEntry.getValue().getAsString());
          }
        }
        AppUtils.loginCallback.callback(true, localBundle);
        return;
      }
      if (!this.result.has("codeValue"))
      {
        AppUtils.loginCallback.callback(false, localBundle);
        AppUtils.LOG.info("google login status:{}", this.enclosing.this$0.activity.getString(R.string.unknown_fail));
        if (this.enclosing.this$0.showToast) {
          Toast.makeText(this.enclosing.this$0.activity, R.string.unknown_fail, Toast.LENGTH_LONG).show();
        }
        return;
      }
      AppUtils.loginCallback.callback(false, localBundle);
      // The mapped message and code are formatted twice, once for the log and once for the toast;
      // for example, code 2001 gives text ending in "(2001)".
      AppUtils.LOG.info("google login status:{}", AppUtils.errorMessage(this.result.get("codeValue").getAsString()) + "(" + this.result.get("code").getAsInt() + ")");
      if (this.enclosing.this$0.showToast) {
        Toast.makeText(this.enclosing.this$0.activity, AppUtils.errorMessage(this.result.get("codeValue").getAsString()) + "(" + this.result.get("code").getAsInt() + ")", Toast.LENGTH_LONG).show();
      }
    }
    catch (Exception localException)
    {
      // Catches missing data, a missing unid, non-primitive field values or string lookup errors;
      // the login callback still receives false.
      AppUtils.loginCallback.callback(false, localBundle);
      AppUtils.LOG.warn("Exception", localException);
      AppUtils.LOG.info("google login status:{}", this.enclosing.this$0.activity.getString(R.string.unknown_fail));
      if (this.enclosing.this$0.showToast) {
        Toast.makeText(this.enclosing.this$0.activity, R.string.unknown_fail, Toast.LENGTH_LONG).show();
      }
    }
  }
}
