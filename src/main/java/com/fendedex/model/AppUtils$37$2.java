/*
 * Sends a login failure with an empty bundle to the shared login callback and then shows the long
 * login-failure toast on the given activity, which needs the UI thread.
 */
package com.fendedex.model;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import com.fendedex.sdk.r.R;

final class AppUtils$37$2
  implements Runnable
{
  private final Activity activity;
  
  AppUtils$37$2(Activity activity)
  {
    this.activity = activity;
  }
  
  public final void run()
  {
    AppUtils.loginCallback.callback(false, new Bundle());
    Toast.makeText(this.activity, R.string.CODE_FB_LOGIN_FAIL, Toast.LENGTH_LONG).show();
  }
}
