// Stand-in for the AMap search SDK's nearby result: the users found, nearest first.
package com.amap.api.services.nearby;

import java.util.List;

public class NearbySearchResult {

    private final List<NearbyInfo> list;

    NearbySearchResult(List<NearbyInfo> list) {
        this.list = list;
    }

    public List<NearbyInfo> getNearbyInfoList() {
        return list;
    }
}
