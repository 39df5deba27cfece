// Stand-in for the AMap 3D map SDK's location source: the map activates it when my-location is
// turned on and deactivates it when that is turned off or the map is destroyed.
package com.amap.api.maps;

public interface LocationSource {

    /** The map's side, handed to activate. */
    interface OnLocationChangedListener {
    }

    void activate(OnLocationChangedListener listener);

    void deactivate();
}
