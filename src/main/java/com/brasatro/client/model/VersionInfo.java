/*
 * One release note entry; its fields are plain strings, and no parsing is done here.
 */
package com.brasatro.client.model;

public class VersionInfo {

    private String title;
    private String desc;
    private String time;

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getTime() {
        return time;
    }
}
