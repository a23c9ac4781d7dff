/*
 * Fallback for when the sign-in request throws: reports failure with an empty bundle and shows the
 * Facebook login-failure toast.
 */
package com.fendedex.model;

import android.os.Bundle;
import android.widget.Toast;

import com.fendedex.sdk.r.R;

final class AppUtils$38$2$2
  implements Runnable
{
  public final void run()
  {
    AppUtils.loginCallback.callback(false, new Bundle());
    Toast.makeText(AppUtils.currentActivity, R.string.CODE_FB_LOGIN_FAIL, Toast.LENGTH_LONG).show();
  }
}
