/*
 * Holds one receipt row. Unlike most models here, uid is a String, so compare it with equals
 * rather than ==.
 */
package com.brasatro.client.model;

public class ReceiptInfo {

    private String uid;
    private String title;
    private String price;
    private String image;

    public String getUid() {
        return uid;
    }

    public String getTitle() {
        return title;
    }

    public String getPrice() {
        return price;
    }

    public String getImage() {
        return image;
    }
}
