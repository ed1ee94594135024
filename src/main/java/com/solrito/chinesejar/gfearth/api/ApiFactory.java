/*
 * Hands out one shared instance of each API service, built lazily on first request under a single
 * shared lock so concurrent first calls build it only once.
 */
package com.solrito.chinesejar.gfearth.api;

public class ApiFactory {

    static AqiApi aqiApiSingleton;
    static CulturalApi culturalApiSingleton;
    protected static final Object monitor = new Object();


    public static CulturalApi getCulturalApiSingleton() {
        synchronized (monitor) {
            if (culturalApiSingleton == null) {
                // Builds both services but keeps only this one.
                culturalApiSingleton = new ApiRetrofit().getCulturalApiService();
            }
            return culturalApiSingleton;
        }
    }

    public static AqiApi getAqiApiSingleton() {
        synchronized (monitor) {
            if (aqiApiSingleton == null) {
                aqiApiSingleton = new ApiRetrofit().getAqiApiService();
            }
            return aqiApiSingleton;
        }
    }
}
