package com.fendedex.model;

import android.util.Log;

/**
 * Like-result listener that hands the success flag, together with the page id it keeps, to the app
 * callback; with a null callback the result is only logged.
 */
final class AppUtils$30$1
  implements FacebookCalls.LikeCallback
{
  private final LikePageCallback callback;
  private final String pageId;
  
  AppUtils$30$1(LikePageCallback callback, String pageId)
  {
    this.callback = callback;
    this.pageId = pageId;
  }
  
  public final void status(boolean success)
  {
    AppUtils.LOG.info("likePage status callback");
    if (this.callback != null)
    {
      AppUtils.LOG.info("likePage start to callback app");
      this.callback.callback(success, this.pageId);
      Log.w("ShareActivity", "likePage start to callback app");
    }
  }
}
