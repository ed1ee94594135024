package com.solrito.chinesejar.gfearth.ui.globe;

/**
 * Implemented by the activity hosting GlobeFragment. Values come straight from the WorldWind
 * Navigator, with altitude in meters.
 */
public interface OnNavigatorChangedListener {
    /** Called when the navigator position changes */
    void onNavigatorChanged(double latitude, double longitude, double altitude);
}
