// Stand-in for the AMap search SDK's nearby search kind: straight-line distance.
package com.amap.api.services.nearby;

public enum NearbySearchFunctionType {
    DISTANCE_SEARCH
}
