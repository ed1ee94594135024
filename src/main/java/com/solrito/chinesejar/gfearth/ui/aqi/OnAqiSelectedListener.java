package com.solrito.chinesejar.gfearth.ui.aqi;

import com.solrito.chinesejar.gfearth.data.Aqi;

import gov.nasa.worldwind.shape.Polygon;

import java.util.List;

/**
 * 接口定义的点击接口
 */

public interface OnAqiSelectedListener {
    /** 选择城市空气质量的回调 */
    void onAqiSelected(Aqi aqi, List<Polygon> polygons);
}
