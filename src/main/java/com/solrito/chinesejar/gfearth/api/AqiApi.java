/*
 * Declares the air-quality endpoints as Retrofit calls, each returning an Observable.
 */
package com.solrito.chinesejar.gfearth.api;

import com.google.gson.JsonObject;
import com.solrito.chinesejar.gfearth.data.ResultAqi;
import com.solrito.chinesejar.gfearth.data.ResultProvince;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface AqiApi {

    @GET("city/province")
    Observable<ResultProvince> getProvince();

    /**
     * Same path as getAllCityAqi, narrowed by a province query parameter.
     */
    @GET("aqi/city")
    Observable<ResultAqi> getCityAqi(@Query("province") String province);

    @GET("aqi/city")
    Observable<ResultAqi> getAllCityAqi();

    /**
     * The outline comes back as raw JSON for the caller to parse.
     */
    @GET("city/polygon")
    Observable<JsonObject> getPolygon(@Query("city") String city);

}
