package com.fendedex.model;

/** A Facebook page's id, link and picture, and whether the user likes it. */
public class FbLikedStatus {
    private String id;
    private String link;
    /**
     * The picture's url, read from the Graph object's picture.url.
     */
    private String pic;
    private boolean liked;

    public String getId() {
        return id;
    }

    /**
     * Setters are package-private, so only this package fills a status.
     */
    void setId(String id) {
        this.id = id;
    }

    public String getLink() {
        return link;
    }

    void setLink(String link) {
        this.link = link;
    }

    public String getPic() {
        return pic;
    }

    void setPic(String pic) {
        this.pic = pic;
    }

    public boolean isLiked() {
        return liked;
    }

    void setLiked(boolean liked) {
        this.liked = liked;
    }
}
