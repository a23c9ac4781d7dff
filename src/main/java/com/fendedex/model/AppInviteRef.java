package com.fendedex.model;

/** An app invite: the app's link, its preview image and the callback that hears whether it was sent. */
public class AppInviteRef {
    /**
     * All fields are final, so a ref never changes after it is built.
     */
    private final String appLinkUrl;
    private final String previewImageUrl;
    private final ArgCallback<Boolean> callback;

    public AppInviteRef(String appLinkUrl, String previewImageUrl, ArgCallback<Boolean> callback) {
        this.appLinkUrl = appLinkUrl;
        this.previewImageUrl = previewImageUrl;
        this.callback = callback;
    }

    public String getAppLinkUrl() {
        return appLinkUrl;
    }

    public String getPreviewImageUrl() {
        return previewImageUrl;
    }

    public ArgCallback<Boolean> getCallback() {
        return callback;
    }

    /**
     * The callback is not checked for null, so a ref that is sent must carry one.
     */
    void callback(boolean status) {
        callback.callback(status);
    }
}
