/*
 * Successful bind: shows the success toast and reports true to the result callback when one is
 * registered.
 */
package com.fendedex.model;

import android.widget.Toast;

import com.fendedex.sdk.r.R;

final class AppUtils$8$2
  implements Runnable
{
  public final void run()
  {
    Toast.makeText(AppUtils.currentActivity, R.string.CODE_SUCCESS, Toast.LENGTH_LONG).show();
    if (AppUtils.resultCallback != null) {
      AppUtils.resultCallback.callback(true);
    }
  }
}
