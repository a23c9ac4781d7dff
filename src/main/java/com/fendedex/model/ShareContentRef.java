package com.fendedex.model;

/** A link to share with a message, and the callback that hears whether it was shared. */
public class ShareContentRef {
    private final String link;
    private final String message;
    /**
     * Kept as given; it hears true when the share worked and false when it did not.
     */
    private final ArgCallback<Boolean> callback;

    public ShareContentRef(String link, String message, ArgCallback<Boolean> callback) {
        this.link = link;
        this.message = message;
        this.callback = callback;
    }

    public String getLink() {
        return link;
    }

    public String getMessage() {
        return message;
    }

    public ArgCallback<Boolean> getCallback() {
        return callback;
    }

    /**
     * A null callback fails here with NullPointerException.
     */
    void callback(boolean status) {
        callback.callback(status);
    }
}
