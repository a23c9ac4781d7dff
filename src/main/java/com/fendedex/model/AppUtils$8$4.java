package com.fendedex.model;

import com.fendedex.sdk.r.R;

import org.json.JSONObject;

final class AppUtils$8$4
  implements Runnable
{
  private final JSONObject user;
  
  AppUtils$8$4(JSONObject paramJSONObject)
  {
    this.user = paramJSONObject;
  }
  
  /**
   * Asks the user to confirm connecting the social account; cancel reports false, enter continues
   * with the same user.
   */
  public final void run()
  {
    AlertDialogBuilder localObject = new AlertDialogBuilder(AppUtils.currentActivity);
    localObject.setTitle(R.string.login_alt_title);
    localObject.setMessage(R.string.connect_social_account);
    localObject.setNegativeButton(android.R.string.cancel, new AppUtils$8$4$1());
    localObject.setPositiveButton(R.string.enter_label, new AppUtils$8$4$2(this.user));
    localObject.show();
  }
}
