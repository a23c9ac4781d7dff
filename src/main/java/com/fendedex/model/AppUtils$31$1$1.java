/*
 * Second step of the like-status query. It scans the returned data array for an entry whose id
 * equals the object id stored in the status, sets the liked flag, and always delivers the status
 * to the outer callback.
 */
package com.fendedex.model;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Iterator;

final class AppUtils$31$1$1
  implements ArgCallback
{
  private final ArgCallback callback;
  private final FbLikedStatus status;
  
  AppUtils$31$1$1(ArgCallback callback, FbLikedStatus status)
  {
    this.callback = callback;
    this.status = status;
  }
  
  public final void callback(Object arg)
  {
    JsonObject localJsonObject = (JsonObject)arg;
    AppUtils.LOG.info("queryLikedStatus ret:{}", localJsonObject);
    if ((localJsonObject != null) && (localJsonObject.has("data")))
    {
      Iterator<JsonElement> localIterator = localJsonObject.getAsJsonArray("data").iterator();
      // stop at the first entry whose id matches the queried object
      do
      {
        if (!localIterator.hasNext()) {
          break;
        }
        localJsonObject = localIterator.next().getAsJsonObject();
        // Each pass overwrites the flag, so it ends true only on a match; with no data, or an
        // empty array, it keeps its initial value.
        this.status.setLiked(localJsonObject.get("id").getAsString().equals(this.status.getId()));
      } while (!this.status.isLiked());
    }
    // Reached after a null reply, a missing data field, a match or a full scan, so the caller is
    // answered in every one of these cases.
    this.callback.callback(this.status);
  }
}
