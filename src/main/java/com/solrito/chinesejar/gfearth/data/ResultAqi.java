/*
 * The envelope around the city list; getData returns null until it is filled.
 */
package com.solrito.chinesejar.gfearth.data;

import java.util.List;

/**
 * The AQI service's answer to aqi/city: {"data": [cities]}.
 */
public class ResultAqi {
    private List<Aqi> data;

    public List<Aqi> getData() {
        return data;
    }
}
