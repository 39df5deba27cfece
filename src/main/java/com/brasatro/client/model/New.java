/*
 * Holds a news or activity card, read-only and Serializable, so it can travel in an Intent extra.
 */
package com.brasatro.client.model;

import java.io.Serializable;

/**
 * News or activity card; type 2 is an activity in the collections.
 */
public class New implements Serializable {

    /**
     * A numeric uid and a string id are both kept as separate fields with no link in this class.
     * When unset, uid stays 0 and id stays null.
     */
    private int uid;
    private String id;
    private String title;
    private String desc;
    private String brief;
    private String pic;
    private String time;
    private int readCount;
    private int type;
    /**
     * collect has no setter, so reflecting a change of collection needs a new card object.
     */
    private boolean collect;

    public int getUid() {
        return uid;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getBrief() {
        return brief;
    }

    public String getPic() {
        return pic;
    }

    public String getTime() {
        return time;
    }

    public int getReadCount() {
        return readCount;
    }

    public int getType() {
        return type;
    }

    public boolean isCollect() {
        return collect;
    }
}
