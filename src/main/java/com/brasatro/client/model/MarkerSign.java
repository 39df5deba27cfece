package com.brasatro.client.model;

/**
 * Tag of a map marker: the id of the user it shows.
 */
public class MarkerSign {

    private int markerId;

    public MarkerSign(int markerId) {
        this.markerId = markerId;
    }

    public int getMarkerId() {
        return markerId;
    }
}
