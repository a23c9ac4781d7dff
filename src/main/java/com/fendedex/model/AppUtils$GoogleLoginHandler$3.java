package com.fendedex.model;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.gson.JsonObject;

final class AppUtils$GoogleLoginHandler$3
  implements Runnable
{
  final AppUtils$GoogleLoginHandler this$0;
  
  AppUtils$GoogleLoginHandler$3(AppUtils$GoogleLoginHandler handler)
  {
    this.this$0 = handler;
  }
  
  /**
   * Runs on the executor: signs the Google account in at the account server and reports on the UI thread.
   */
  public final void run()
  {
    // googleAccount is set by onSignInResult before this task is queued. Without it this line
    // would throw.
    GoogleSignInAccount account = AppUtils.googleAccount.getAccount();
    JsonObject result = AccountApi.gplusSignin(account.getId(), account.getDisplayName(), account.getEmail(), AppUtils.getAndroidId());
    // The server reply goes back to the activity's UI thread to be reported.
    this.this$0.activity.runOnUiThread(new AppUtils$GoogleLoginHandler$3$1(this, result));
  }
}
