/*
 * Option item that the pickers show by its name. Both constructors store the given number in uid
 * and in id, so either getter returns it for items built here.
 */
package com.brasatro.client.model;

import java.util.List;

/**
 * Option item (brand, model, colour, usage, feedback type); uid and id carry the same value.
 */
public class SortInfo {

    private int uid;
    private int id;
    private String name;
    private String image;
    /**
     * Nested options under this one. Neither constructor sets it, so items built here return null
     * for it.
     */
    private List<SortInfo> usage;
    /**
     * Count that the caller keeps through setAddCount; it starts at zero.
     */
    private int addCount;

    public SortInfo(String name, int uid) {
        this.name = name;
        this.uid = uid;
        this.id = uid;
    }

    public SortInfo(String name, int uid, String image) {
        this.name = name;
        this.uid = uid;
        this.id = uid;
        this.image = image;
    }

    public int getUid() {
        return uid;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public List<SortInfo> getUsage() {
        return usage;
    }

    public int getAddCount() {
        return addCount;
    }

    public void setAddCount(int addCount) {
        this.addCount = addCount;
    }

    public String getPickerViewText() {
        return name;
    }
}
