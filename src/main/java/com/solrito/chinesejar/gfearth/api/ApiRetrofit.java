/*
 * Builds both REST service proxies with Retrofit over one shared OkHttp client, decoding JSON with
 * Gson and returning RxJava 2 Observables.
 */
package com.solrito.chinesejar.gfearth.api;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiRetrofit {

    /**
     * Each base URL can be overridden by a system property, read once when the class loads;
     * Retrofit requires it to end with a slash, as both defaults do.
     */
    private static final String BASE_URL_CULTURAL = System.getProperty("gfearth.cultural.url", "http://203.0.113.10:8006/");
    private static final String BASE_URL_AQI = System.getProperty("gfearth.aqi.url", "http://api.aqi-service.example/");

    private CulturalApi culturalApiService;
    private AqiApi aqiApiService;

    public CulturalApi getCulturalApiService() {
        return culturalApiService;
    }

    public AqiApi getAqiApiService() {
        return aqiApiService;
    }

    /**
     * Package-private, so code outside this package reaches the services through ApiFactory.
     */
    ApiRetrofit() {
        OkHttpClient okHttpClient = new OkHttpClient.Builder().build();
        this.culturalApiService = new Retrofit.Builder()
                .baseUrl(BASE_URL_CULTURAL)
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(CulturalApi.class);

        this.aqiApiService = new Retrofit.Builder()
                .baseUrl(BASE_URL_AQI)
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(AqiApi.class);
    }
}
