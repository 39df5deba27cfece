// Stand-in for the AMap search SDK's nearby user: id, point, upload time in seconds and distance in
// metres from the search's centre.
package com.amap.api.services.nearby;

import com.amap.api.services.core.LatLonPoint;

public class NearbyInfo {

    private final String userId;
    private final LatLonPoint point;
    private final long timeStamp;
    private final int distance;

    NearbyInfo(String userId, LatLonPoint point, long timeStamp, int distance) {
        this.userId = userId;
        this.point = point;
        this.timeStamp = timeStamp;
        this.distance = distance;
    }

    public String getUserID() {
        return userId;
    }

    public LatLonPoint getPoint() {
        return point;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public int getDistance() {
        return distance;
    }
}
