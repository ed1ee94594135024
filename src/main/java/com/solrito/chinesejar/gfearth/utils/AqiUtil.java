package com.solrito.chinesejar.gfearth.utils;

import android.util.Log;

import gov.nasa.worldwind.render.Color;

public class AqiUtil {
    private final static String TAG = "AqiUtil";

    /**
     * Maps an AQI value to a half-transparent band color; zero and negative values fall in the
     * lowest band.
     */
    public static Color getAqiColor(int aqiV) {
        String level = "grey";
        Color colorV;

        if (aqiV <= 50) {
            level = "green";
            colorV = new Color(0f, 0.6f, 0.4f, 0.5f);
        } else if (aqiV <= 100) {
            level = "yellow";
            colorV = new Color(1f, 0.87f, 0.2f, 0.5f);
        } else if (aqiV <= 150) {
            level = "orange";
            colorV = new Color(1f, 0.6f, 0.2f, 0.5f);
        } else if (aqiV <= 200) {
            level = "red";
            colorV = new Color(0.8f, 0f, 0.2f, 0.5f);
        } else if (aqiV <= 300) {
            level = "purple";
            colorV = new Color(0.4f, 0f, 0.6f, 0.5f);
        } else {
            level = "grey";
            colorV = new Color(0.49f, 0f, 0.14f, 0.5f);
        }
        // Logs the band name only, not the color.
        Log.d(TAG, level);
        return colorV;
    }
}
