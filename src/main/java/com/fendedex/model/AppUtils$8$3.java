/*
 * Bind-only outcome when the server's status is false: shows a network-failure toast and reports
 * false to the result callback.
 */
package com.fendedex.model;

import android.widget.Toast;

import com.fendedex.sdk.r.R;

final class AppUtils$8$3
  implements Runnable
{
  public final void run()
  {
    Toast.makeText(AppUtils.currentActivity, R.string.network_fail, Toast.LENGTH_LONG).show();
    if (AppUtils.resultCallback != null) {
      AppUtils.resultCallback.callback(false);
    }
  }
}
