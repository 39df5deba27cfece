package com.brasatro.client.model;

/**
 * Region option: id is the area code, uid the code in the online region list.
 */
public class Cityinfo {

    private String id;
    private String uid;
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUid() {
        return uid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPickerViewText() {
        return name;
    }
}
