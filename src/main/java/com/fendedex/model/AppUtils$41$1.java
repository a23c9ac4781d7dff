/*
 * Login callback used before a purchase: after a successful login it starts payment with the kept
 * product id and payload; otherwise it reports a failed payment to the pay callback, if one is
 * set.
 */
package com.fendedex.model;

import android.app.Activity;
import android.os.Bundle;

final class AppUtils$41$1
  implements LoginCallback
{
  private final Activity activity;
  private final String payload;
  private final String productId;
  
  AppUtils$41$1(Activity activity, String productId, String payload)
  {
    this.activity = activity;
    this.productId = productId;
    this.payload = payload;
  }
  
  public final void callback(boolean status, Bundle bundle)
  {
    if (status)
    {
      AppUtils.startPay(this.activity, this.productId, this.payload);
      return;
    }
    if (AppUtils.payCallback != null) {
      AppUtils.payCallback.onResult(false, this.productId, this.payload, null);
    }
  }
}
