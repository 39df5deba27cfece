package com.brasatro.client.myview.photopicker;

/**
 * Picking one photo or several. toString gives the mode number that PhotoPickerIntent passes on:
 * 0 single, 1 multi.
 */
public enum SelectModel {
    SINGLE(0), MULTI(1);

    private final int mode;

    SelectModel(int mode) {
        this.mode = mode;
    }

    @Override
    public String toString() {
        return String.valueOf(mode);
    }
}
