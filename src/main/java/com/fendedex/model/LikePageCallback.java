/*
 * Reports whether liking a page worked, along with that page's id.
 */
package com.fendedex.model;

public interface LikePageCallback {
    void callback(boolean status, String pageId);
}
