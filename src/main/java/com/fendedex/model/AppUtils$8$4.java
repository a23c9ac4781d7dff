/*
 * Asks, on the current activity, whether to connect the social account. Cancel reports false to
 * the result callback, while confirm passes the same Graph user on to the next handler.
 */
package com.fendedex.model;

import com.fendedex.sdk.r.R;

import org.json.JSONObject;

final class AppUtils$8$4
  implements Runnable
{
  private final JSONObject user;
  
  AppUtils$8$4(JSONObject user)
  {
    this.user = user;
  }
  
  public final void run()
  {
    AlertDialogBuilder dialog = new AlertDialogBuilder(AppUtils.currentActivity);
    dialog.setTitle(R.string.login_alt_title);
    dialog.setMessage(R.string.connect_social_account);
    dialog.setNegativeButton(android.R.string.cancel, new AppUtils$8$4$1());
    dialog.setPositiveButton(R.string.enter_label, new AppUtils$8$4$2(this.user));
    dialog.show();
  }
}
