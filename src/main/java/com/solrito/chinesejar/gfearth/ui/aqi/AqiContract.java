/*
 * Declares the model-view-presenter contract for the AQI screen. The view receives province tab
 * names, AQI lists and a chosen city's polygons. The presenter loads provinces, all-city or
 * per-province AQI, and a city's outline on request, and takes activity results.
 */
package com.solrito.chinesejar.gfearth.ui.aqi;

import android.content.Context;

import com.solrito.chinesejar.gfearth.data.Aqi;
import com.solrito.chinesejar.gfearth.ui.base.BasePresenter;
import com.solrito.chinesejar.gfearth.ui.base.BaseView;

import gov.nasa.worldwind.shape.Polygon;

import java.util.List;

public interface AqiContract {

    interface View extends BaseView<Presenter> {

        void setAdapter(List<Aqi> aqiList);

        void setTabLayout(List<String> provinces);

        Context getContext();

        void setPolygon(Aqi aqi, List<Polygon> polygons);
    }

    interface Presenter extends BasePresenter {
        void getAllCityAqi();

        void getProvince();

        void getCityAqi(String province);

        void getCityPolygon(Aqi aqi);

        void result(int requestCode, int resultCode);
    }

}
