/*
 * The envelope around the province names, kept as plain strings; data stays null until it is
 * filled.
 */
package com.solrito.chinesejar.gfearth.data;

import java.util.List;

/**
 * The AQI service's answer to city/province: {"data": [province names]}.
 */
public class ResultProvince {
    private List<String> data;

    public List<String> getData() {
        return data;
    }
}
