package com.fendedex.model;

final class AppUtils$73$1
  extends Thread
{
  public final void run()
  {
    try
    {
      // once a second: bump the elapsed-seconds counter and record the current time
      for (;;)
      {
        Thread.sleep(1000L);
        // The array is replaced whole rather than changed in place, so a reader sees count and
        // timestamp from the same tick.
        AppUtils.onlineTime = new long[] { AppUtils.onlineTime[0] + 1L, System.currentTimeMillis() / 1000L };
      }
    }
    catch (Exception localException)
    {
      AppUtils.LOG.warn("Exception", localException);
    }
  }
}
