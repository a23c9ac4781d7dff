/*
 * Reports a failed login to the shared login callback with a null bundle.
 */
package com.fendedex.model;

final class AppUtils$34$1
  implements Runnable
{
  public final void run()
  {
    AppUtils.loginCallback.callback(false, null);
  }
}
