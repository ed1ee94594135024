/*
 * A read-only record of one city's reading, with no constructor or setters, so every field keeps
 * its default (null or 0) until filled reflectively.
 */
package com.solrito.chinesejar.gfearth.data;

/**
 * One city's air quality, as the AQI service sends it; latitude and longitude place its label.
 */
public class Aqi {
    private String province;
    private String area;
    /**
     * The numeric index; level is the separate text label that the AQI panel rows show beside it.
     */
    private int aqi;
    private String level;
    private double latitude;
    private double longitude;

    public String getProvince() {
        return province;
    }

    public String getArea() {
        return area;
    }

    public int getAqi() {
        return aqi;
    }

    public String getLevel() {
        return level;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
