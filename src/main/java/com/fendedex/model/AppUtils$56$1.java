package com.fendedex.model;

/**
 * Completion callback that only logs that the achievements view was shown.
 */
final class AppUtils$56$1
  implements VoidCallback
{
  public final void callback()
  {
    AppUtils.LOG.info("show achievements_show");
  }
}
