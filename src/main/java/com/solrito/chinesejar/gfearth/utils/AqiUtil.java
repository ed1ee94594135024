/*
 * Maps an air quality index value to one of six half-transparent World Wind colors by fixed bands,
 * and logs the band's name for debugging.
 */
package com.solrito.chinesejar.gfearth.utils;

import android.util.Log;

import gov.nasa.worldwind.render.Color;

public class AqiUtil {
    private final static String TAG = "AqiUtil";

    public static Color getAqiColor(int aqi) {
        String level = "grey";
        Color color;

        // Each band includes its upper bound, so 50 is green and 51 is yellow; zero and negative
        // values also fall into the green band.
        if (aqi <= 50) {
            level = "green";
            color = new Color(0f, 0.6f, 0.4f, 0.5f);
        } else if (aqi <= 100) {
            level = "yellow";
            color = new Color(1f, 0.87f, 0.2f, 0.5f);
        } else if (aqi <= 150) {
            level = "orange";
            color = new Color(1f, 0.6f, 0.2f, 0.5f);
        } else if (aqi <= 200) {
            level = "red";
            color = new Color(0.8f, 0f, 0.2f, 0.5f);
        } else if (aqi <= 300) {
            level = "purple";
            color = new Color(0.4f, 0f, 0.6f, 0.5f);
        } else {
            level = "grey";
            color = new Color(0.49f, 0f, 0.14f, 0.5f);
        }
        Log.d(TAG, level);
        return color;
    }
}
