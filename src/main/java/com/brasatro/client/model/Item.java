package com.brasatro.client.model;

/**
 * A picked media item, known by its MIME type.
 */
public class Item {

    private String mimeType;

    public Item(String mimeType) {
        this.mimeType = mimeType;
    }

    public boolean isVideo() {
        return mimeType != null && mimeType.startsWith("video");
    }
}
