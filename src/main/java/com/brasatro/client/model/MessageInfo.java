/*
 * Carries one message row and is Serializable for passing between screens. Only the read flag has
 * a setter, so a message can be marked read in place.
 */
package com.brasatro.client.model;

import java.io.Serializable;

public class MessageInfo implements Serializable {

    private int uid;
    private String title;
    private String desc;
    private String image;
    private String time;
    private boolean read;
    /**
     * type sits beside orderId, objId and activityId, but the class links no type value to any one
     * of them. All four are plain ints that stay 0 when never assigned.
     */
    private int type;
    private int orderId;
    private int objId;
    private int activityId;

    public int getUid() {
        return uid;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getImage() {
        return image;
    }

    public String getTime() {
        return time;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public int getType() {
        return type;
    }

    public int getOrderId() {
        return orderId;
    }

    public int getObjId() {
        return objId;
    }

    public int getActivityId() {
        return activityId;
    }
}
