/*
 * Failure path for a null Graph user: reports failure with an empty bundle and shows the
 * login-failure toast on the current activity.
 */
package com.fendedex.model;

import android.os.Bundle;
import android.widget.Toast;

import com.fendedex.sdk.r.R;

final class AppUtils$38$1
  implements Runnable
{
  public final void run()
  {
    AppUtils.loginCallback.callback(false, new Bundle());
    Toast.makeText(AppUtils.currentActivity, R.string.CODE_FB_LOGIN_FAIL, Toast.LENGTH_LONG).show();
  }
}
