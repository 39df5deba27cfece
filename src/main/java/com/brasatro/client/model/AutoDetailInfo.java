/*
 * Car detail data: name, description, photo URLs, seat count and the available colors, one
 * SortInfo entry per color.
 */
package com.brasatro.client.model;

import java.util.ArrayList;

public class AutoDetailInfo {

    private String name;
    private String desc;
    private ArrayList<String> image;
    private int seat;
    private ArrayList<SortInfo> color;

    public String getName() {
        return name;
    }

    public String getDesc() {
        return desc;
    }

    public ArrayList<String> getImage() {
        return image;
    }

    public int getSeat() {
        return seat;
    }

    public ArrayList<SortInfo> getColor() {
        return color;
    }
}
