package com.brasatro.client.model;

/**
 * Banner item: type 1 news id, 2 activity id, 3/4/5 an H5 page; content holds the id or URL.
 */
public class AdvertiseMent {

    private String image;
    private int type;
    private String content;
    private String title;

    public String getImage() {
        return image;
    }

    public int getType() {
        return type;
    }

    public String getContent() {
        return content;
    }

    public String getTitle() {
        return title;
    }
}
