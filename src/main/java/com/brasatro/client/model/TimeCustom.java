package com.brasatro.client.model;

/**
 * Day of the time picker: name is the label, time local midnight in milliseconds.
 */
public class TimeCustom {

    private int id;
    private String name;
    private long time;

    public TimeCustom(int id, String name, long time) {
        this.id = id;
        this.name = name;
        this.time = time;
    }

    public String getName() {
        return name;
    }

    public long getTime() {
        return time;
    }

    public String getPickerViewText() {
        return name;
    }
}
