/*
 * UI-thread failure path of binding. It shows the server's mapped error message with its code when
 * codeValue is present, or a generic unknown-error toast otherwise, and then reports false to the
 * result callback.
 */
package com.fendedex.model;

import android.widget.Toast;

import com.fendedex.sdk.r.R;
import com.google.gson.JsonObject;

final class AppUtils$8$1
  implements Runnable
{
  private final JsonObject result;
  
  AppUtils$8$1(JsonObject result)
  {
    this.result = result;
  }
  
  public final void run()
  {
    if ((this.result != null) && (this.result.has("codeValue")))
    {
      String message = AppUtils.errorMessage(this.result.get("codeValue").getAsString());
      // For example, code 2001 makes the toast read the mapped message followed by "(2001)".
      Toast.makeText(AppUtils.currentActivity, message + "(" + this.result.get("code").getAsInt() + ")", Toast.LENGTH_LONG).show();
    }
    else
    {
      Toast.makeText(AppUtils.currentActivity, R.string.unknown_fail, Toast.LENGTH_LONG).show();
    }
    if (AppUtils.resultCallback != null) {
      AppUtils.resultCallback.callback(false);
    }
  }
}
