/*
 * First step of the like-status query. It takes the object lookup result and builds an
 * FbLikedStatus from its id, link and optional picture url. It then asks FacebookCalls for the
 * liked list, with a callback that fills in the liked flag.
 */
package com.fendedex.model;

import com.google.gson.JsonObject;

final class AppUtils$31$1
  implements ArgCallback
{
  private final ArgCallback callback;
  private final FacebookCalls calls;
  
  AppUtils$31$1(ArgCallback callback, FacebookCalls calls)
  {
    this.callback = callback;
    this.calls = calls;
  }
  
  public final void callback(Object arg)
  {
    JsonObject localJsonObject = (JsonObject)arg;
    AppUtils.LOG.info("queryLikeStatus:{}", localJsonObject);
    if (localJsonObject == null)
    {
      // A null lookup short-circuits with null, so the caller must handle a null status.
      this.callback.callback(null);
      return;
    }
    String id = localJsonObject.get("id").getAsString();
    // pic stays null unless both picture and picture.url are present.
    String pic = null;
    if (localJsonObject.has("picture"))
    {
      if (localJsonObject.getAsJsonObject("picture").has("url")) {
        pic = localJsonObject.getAsJsonObject("picture").get("url").getAsString();
      }
    }
    // link and id are required; if either is missing, the exception leaves this method and the
    // callback is never invoked.
    String link = localJsonObject.get("link").getAsString();
    FbLikedStatus status = new FbLikedStatus();
    status.setId(id);
    status.setLink(link);
    status.setPic(pic);
    AppUtils.LOG.info("queryObjectId ret:{}", localJsonObject);
    this.calls.queryLikedStatus(new AppUtils$31$1$1(this.callback, status));
  }
}
