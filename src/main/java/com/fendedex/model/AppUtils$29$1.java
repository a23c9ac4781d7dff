/*
 * Invite-result listener that passes the success flag to the app callback held by the invite
 * reference, and does nothing when the reference or its callback is null.
 */
package com.fendedex.model;

import android.util.Log;

final class AppUtils$29$1
  implements FacebookCalls.AppInviteCallback
{
  private final AppInviteRef inviteRef;
  
  AppUtils$29$1(AppInviteRef inviteRef)
  {
    this.inviteRef = inviteRef;
  }
  
  public final void status(boolean success)
  {
    AppUtils.LOG.info("invate status callback");
    if ((this.inviteRef != null) && (this.inviteRef.getCallback() != null))
    {
      AppUtils.LOG.info("invate start to callback app");
      this.inviteRef.callback(success);
      Log.w("ShareActivity", "invate start to callback app");
    }
  }
}
