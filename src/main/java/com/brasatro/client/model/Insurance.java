/*
 * Holds a picture, a title and a content string, each read-only through its getter.
 */
package com.brasatro.client.model;

public class Insurance {

    private String pic;
    private String title;
    private String content;

    public String getPic() {
        return pic;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
