/*
 * Share-result listener that reports the success flag to the callback stored in the share
 * reference, and skips the report when the reference or its callback is null.
 */
package com.fendedex.model;

import android.util.Log;

final class AppUtils$32$1
  implements FacebookCalls.ShareCallback
{
  private final ShareContentRef shareRef;
  
  AppUtils$32$1(ShareContentRef shareRef)
  {
    this.shareRef = shareRef;
  }
  
  public final void status(boolean success)
  {
    AppUtils.LOG.info("share status callback");
    if ((this.shareRef != null) && (this.shareRef.getCallback() != null))
    {
      AppUtils.LOG.info("share start to callback app");
      this.shareRef.callback(success);
      Log.w("ShareActivity", "share start to callback app");
    }
  }
}
