// Stand-in for the AMap search SDK's nearby upload: a user's id and point.
package com.amap.api.services.nearby;

import com.amap.api.services.core.LatLonPoint;

public class UploadInfo {

    String userId;
    LatLonPoint point;

    public void setCoordType(int type) {
    }

    public void setPoint(LatLonPoint point) {
        this.point = point;
    }

    public void setUserID(String userId) {
        this.userId = userId;
    }
}
