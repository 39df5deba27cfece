// Stand-in for the AMap 3D map SDK's map controls settings; the stand-in map draws no controls.
package com.amap.api.maps;

public class UiSettings {
    public void setMyLocationButtonEnabled(boolean enabled) {
    }
}
