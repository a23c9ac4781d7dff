/*
 * UI-thread completion of a download lookup. It dismisses the progress dialog first, then either
 * tells the callback that no server info was found or opens DownloadActivity.
 */
package com.fendedex.model;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;

final class AppUtils$46$1
  implements Runnable
{
  private final RecDownloadCallback callback;
  private final ProgressDialog progressDialog;
  private final ServerAppInfo serverAppInfo;
  private final Activity activity;
  
  AppUtils$46$1(ServerAppInfo serverAppInfo, ProgressDialog progressDialog, RecDownloadCallback callback, Activity activity)
  {
    this.serverAppInfo = serverAppInfo;
    this.progressDialog = progressDialog;
    this.callback = callback;
    this.activity = activity;
  }
  
  public final void run()
  {
    AppUtils.LOG.info("serverAppinfo:{}", this.serverAppInfo);
    // The dialog is cancelled before the null check, so it closes on both outcomes.
    this.progressDialog.cancel();
    if (this.serverAppInfo == null)
    {
      AppUtils.LOG.info("download ret 1");
      this.callback.receive(false, null);
      return;
    }
    // On success the callback is not called here, and the server info is not put into the intent.
    Intent localIntent = new Intent(this.activity, DownloadActivity.class);
    this.activity.startActivity(localIntent);
  }
}
